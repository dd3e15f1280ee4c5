package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

/**
 * When caught, this adds a bomb. When missed, it may make the invader that dropped it fire back.
 */
public class BonusExtraBombSprite extends AbstractBonusSprite
{
  public BonusExtraBombSprite()
  {
    this(null);
  }

  public BonusExtraBombSprite(InvaderSprite parentSprite)
  {
    super(parentSprite);
  }

  //---------------------------------------------------------------------------
  public void doYourStuffBonus(SpriteManager manager, int currentFrame)
  {
    manager.increaseBombs();
    manager.setMarqueeMessage(AbstractBonusSprite.getNameOfBonusSprite(1));
  }

  //---------------------------------------------------------------------------
  protected void postBonus(SpriteManager manager)
  {
    // When the player misses the bonus bomb, the parent invader fires as soon
    // as the bonus has left the bottom of the screen, if the difficulty
    // options ask for it.
    if (parentSprite != null && 
        parentSprite.isActive()  && 
        !parentSprite.isDying() && 
        parentSprite.isInvader() && 
        manager.getDifficultyOptions().getMissDroppedBombCausesDirectionalFire())
    {
      InvaderSprite parent = (InvaderSprite)parentSprite;

      // Fire a directional bomb from the parent invader.
      parent.setToDirectionalFire();
      // Directional fire is switched on for this one bomb only and reset straight after.
      manager.fireInvaderBomb(parent);
      parent.resetDirectionalFire();
    }
  }
}
