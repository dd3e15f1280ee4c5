/*
 * Bonus that goes into the sprite manager's bonus reserve when collected instead of acting at
 * once, and says so on the marquee.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

public class BonusNovaBombSprite extends AbstractBonusSprite
{

	public BonusNovaBombSprite()
	{
		this( null );
	}

	public BonusNovaBombSprite( InvaderSprite inSprite )
	{
		super( inSprite );
	}

	public void doYourStuffBonus( SpriteManager parent, int currentFrame )
	{
		parent.addSpriteToBonusReserve( this );
		
		parent.setMarqueeMessage( "Nova bomb added to reserve..." );
	}
}
