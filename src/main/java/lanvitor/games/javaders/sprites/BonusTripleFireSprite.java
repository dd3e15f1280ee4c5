/*
 * Weapon bonus with bomb id 2, the Triple Fire description and minimumBombs 3; reset() runs only
 * after these are set.
 */
package lanvitor.games.javaders.sprites;

public class BonusTripleFireSprite extends AbstractBonusWeaponSprite
{

	public BonusTripleFireSprite()
	{
		this( null );
	}

	public BonusTripleFireSprite( InvaderSprite inSprite )
	{
		super( inSprite );
		
		//set up the triple weapon options
		bombId = 2;
		nameId = "bonus_triple";
		description = "Triple Fire";
		minimumBombs = 3;
		reset();
	}

}
