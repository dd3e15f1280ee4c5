/*
 * When the base catches this bonus, adds the sprite's own score to the game score and announces
 * those points on the marquee.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

public abstract class AbstractBonusScoreSprite extends AbstractBonusSprite
{
  protected String nameId = null;

  //---------------------------------------------------------------------------
  public void doYourStuffBonus(SpriteManager manager, int currentFrame)
  {
    manager.increaseScore(score);
    manager.setMarqueeMessage("Bonus " + score + " points...");
  }

}
