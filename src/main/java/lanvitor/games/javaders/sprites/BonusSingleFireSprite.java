/*
 * Weapon bonus that sets bomb id 0, described as Single File, and reports the result on the
 * marquee.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

public class BonusSingleFireSprite extends AbstractBonusWeaponSprite
{
	public BonusSingleFireSprite()
	{
		this( null );
	}

	public BonusSingleFireSprite( InvaderSprite inSprite )
	{
		super( inSprite );
		
		//set up the single weapon options
		bombId = 0;
		nameId = "bonus_single";
		description = "Single File";
		reset();
	}

	public void doYourStuffBonus( SpriteManager parent, int currentFrame )
	{
		// The marquee text depends on what updateSpriteManager returns. On true it shows the
		// description. On false it names the current bomb's bonus, found by adding two to the bomb
		// id.
		if( updateSpriteManager( parent ) )
			parent.setMarqueeMessage( description );
		else
			parent.setMarqueeMessage( AbstractBonusSprite.getNameOfBonusSprite( parent
					.getCurrentBomb() + 2 ) + " taken from reserve" );
	}
}
