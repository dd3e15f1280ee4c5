package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

/**
 * Weapon bonus whose behaviour comes from the bombId, description and minimumBombs set by each
 * subclass.
 */
public abstract class AbstractBonusWeaponSprite extends AbstractBonusSprite
{
  protected int    bombId         = -1;
  protected String nameId         = null;
  protected String description    = null;
  protected int    minimumBombs   = -1;

  public AbstractBonusWeaponSprite() {}

  public AbstractBonusWeaponSprite(InvaderSprite parentSprite)
  {
    super(parentSprite);
  }

  //---------------------------------------------------------------------------
  public void doYourStuffBonus(SpriteManager manager, int currentFrame)
  {
    // Catching the weapon already in use banks this sprite in the reserve instead of applying it
    // again.
    if(manager.getCurrentBomb() == bombId)
    {
      // Added to the reserve.
      manager.addSpriteToBonusReserve(this);
      manager.setMarqueeMessage(description + " added to reserve...");
    }
    else if(updateSpriteManager(manager))
    {
      manager.setMarqueeMessage(description);
    }
    else
    {
      // The weapon was not simply replaced; it was upgraded from the reserve.
      manager.setMarqueeMessage("Weapon upgraded from bonus reserve");
    }
  }

  //---------------------------------------------------------------------------
  public boolean updateSpriteManager(SpriteManager manager)
  {
    // Read before setCurrentBomb overwrites it, so the comparison below sees the weapon held when
    // the bonus was caught.
    int currentBombId = manager.getCurrentBomb();

    manager.setCurrentBomb(bombId);
    manager.ensureMinimumBombs(minimumBombs);

    // When a weaker weapon is caught, optionally boost the weapon back up
    // from the bonus reserve.
    if(currentBombId > bombId && manager.getDifficultyOptions().getBoostWeaponFromReserve())
    {
      // Negated so that false signals the weapon came from the reserve.
      return !manager.resetWeaponForStrength(currentBombId);
    }

    return true;
  }
}
