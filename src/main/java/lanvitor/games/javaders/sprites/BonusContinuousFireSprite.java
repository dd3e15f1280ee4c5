/*
 * Continuous-fire bonus. If continuous fire is already on, the catch is offered to the manager's
 * bonus reserve, with a message only when the reserve accepts it. Otherwise it switches the
 * manager to continuous fire and shows the bonus name.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

public class BonusContinuousFireSprite extends AbstractBonusSprite
{
  public BonusContinuousFireSprite()
  {
    this(null);
  }

  public BonusContinuousFireSprite(InvaderSprite parentSprite)
  {
    super(parentSprite);
  }

  //---------------------------------------------------------------------------
  public void doYourStuffBonus(SpriteManager manager, int currentFrame)
  {
    if(manager.isContinuousFire())
    {
      if(manager.addSpriteToBonusReserve(this))
      {
        manager.setMarqueeMessage("Continuous fire added to reserve...");
      }
    }
    else
    {
      updateSpriteManager(manager);
      // Type 6 is the Continuous fire entry of the shared name table.
      manager.setMarqueeMessage(AbstractBonusSprite.getNameOfBonusSprite(6));
    }
  }

  //---------------------------------------------------------------------------
  public boolean updateSpriteManager(SpriteManager manager)
  {
    manager.setToContinuousFire();
    // The sprite manager is always changed so true is returned.
    return true;
  }

}
