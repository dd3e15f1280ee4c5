/*
 * Weapon bonus with bomb id 3, the Super Weapon description and minimumBombs 2; reset() runs only
 * after these are set.
 */
package lanvitor.games.javaders.sprites;

public class BonusSuperBombSprite extends AbstractBonusWeaponSprite
{
	
	public BonusSuperBombSprite()
	{
		this( null );
	}

	public BonusSuperBombSprite( InvaderSprite inSprite )
	{
		super( inSprite );
		
		//set up the super weapon options
		bombId = 3;
		nameId = "bonus_super";
		description = "Super Weapon";
		minimumBombs = 2;
		reset();
	}

}
