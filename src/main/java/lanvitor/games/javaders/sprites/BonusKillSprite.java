/*
 * Penalty bonus: when the base catches it, the manager's whole bonus reserve is cleared and a
 * warning shown. If missed, it simply disappears, because postBonus is not overridden.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

public class BonusKillSprite extends AbstractBonusSprite
{
  public BonusKillSprite()
  {
    this(null);
  }

  public BonusKillSprite(InvaderSprite parentSprite)
  {
    super(parentSprite);
  }

  //---------------------------------------------------------------------------
  public void doYourStuffBonus(SpriteManager manager, int currentFrame)
  {
    manager.resetBonusReserve();
    manager.setMarqueeMessage("Whoops, bonus reserve gone.....");
  }

  //---------------------------------------------------------------------------
  public boolean updateSpriteManager(SpriteManager manager)
  {
    manager.setToContinuousFire();
    // The sprite manager is always changed so true is returned.
    return true;
  }

}
