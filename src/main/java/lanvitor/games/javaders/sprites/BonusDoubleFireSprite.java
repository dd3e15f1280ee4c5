/*
 * Double-fire weapon bonus: selects bomb type 1 and asks for at least two bombs through the shared
 * weapon-bonus logic.
 */
package lanvitor.games.javaders.sprites;

public class BonusDoubleFireSprite extends AbstractBonusWeaponSprite
{
  public BonusDoubleFireSprite()
  {
    this(null);
  }

  public BonusDoubleFireSprite(InvaderSprite parentSprite)
  {
    super(parentSprite);

    bombId        = 1;
    nameId        = "bonus_double";
    description   = "Double Fire";
    minimumBombs  = 2;

    reset();
  }
}
