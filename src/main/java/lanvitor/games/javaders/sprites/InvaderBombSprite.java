package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.SpriteManager;

public class InvaderBombSprite extends AbstractSprite
{

	// offset from the x and y values used to position the object
	protected double xOffset, yOffset;

	public void doYourStuff( SpriteManager parent, int currentFrame )
	{
		AbstractSprite hitBase;

		// check for collision with the base
		hitBase = parent.checkBaseHit( this );

		// if the bomb is off the screen, or we have hit the base
		if( y > parent.screenHeight() || hitBase != null )
		{
			// check what it was that we hit
			if( hitBase != null )
				parent.loseLife();

			setActive( false );
		}
		else
		{
			// The sum is truncated, so fractional offsets lose their remainder each frame, e.g. y
			// 10 + 2.7 becomes 12.
			setPosition( (int)(x + xOffset), (int)(y + yOffset) );
		}
	}

	public boolean isCacheable()
	{
		return true; // override
	}

	public boolean isInvaderBomb()
	{
		return true;
	}

	public void reset()
	{
		super.reset();

		// By default the bomb falls straight down with no sideways drift.
		setOffsets( 0.0, GameOptions.instance.invaderBombYMovement );
	}

	public void setOffsets( double newXOffset, double newYOffset )
	{
		xOffset = newXOffset;
		yOffset = newYOffset;
	}
}
