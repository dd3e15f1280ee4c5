/*
 * Bonus that adds a life, posts a marquee message and plays a sound when collected; afterwards it
 * may promote the invader that dropped it.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.ImageManager;
import lanvitor.games.javaders.SpriteManager;

public class BonusLifeSprite extends AbstractBonusSprite
{

	public BonusLifeSprite()
	{
		this( null );
	}

	public BonusLifeSprite( InvaderSprite inSprite )
	{
		super( inSprite );
	}

	public void doYourStuffBonus( SpriteManager manager, int currentFrame )
	{
		manager.increaseLifes();
		manager.setMarqueeMessage( AbstractBonusSprite.getNameOfBonusSprite( 0 ) );
		manager.playSound( 6 );
	}

	protected void postBonus( SpriteManager parent )
	{
		// 'if' statement checks whether the difficulty option is enabled and
		// whether the bonus parent sprite is still alive, i.e. the player did
		// not destroy it.
		
		if( parentSprite != null && parentSprite.isActive() && !parentSprite.isDying()
				&& parentSprite.isInvader()
				&& parent.getDifficultyOptions().getMissDroppedLifeCausesPromotedAlien() )
		{
			// The promoted invader fires one bomb at once and doubles its fire threshold, strength
			// and score. Because setScore on an InvaderSprite also rewrites its floating label,
			// the doubled score is what shows when it dies.
			InvaderSprite invSprite = (InvaderSprite)parentSprite;
			invSprite.setToDirectionalFire();
			parent.fireInvaderBomb( invSprite );
			invSprite.setSpriteGraphic( ImageManager.getSingleton().getSpriteGraphic("inv_prom") );
			invSprite.setFireThreshold( invSprite.getFireThreshold() * 2.0 );
			invSprite.setStrength(invSprite.strength*2);
			invSprite.setScore(invSprite.score*2);
			parent.setMarqueeMessage("Warning....... Alien has been upgraded!!");
		}
	}

	public void reset()
	{
		super.reset();
		// The delay is set after super.reset() so the base reset cannot overwrite it.
		setDelay( 5 );
	}
}
