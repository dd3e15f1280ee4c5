/*
 * Fragment of a destroyed mothership that moves each frame by a step of length radius, twice the
 * mothership's x movement, in the direction given by angle. Leaving the screen deactivates it.
 * Striking a sprite found by checkHit deactivates that sprite, and touching the base costs a life.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.SpriteManager;

public class MotherShipFragmentSprite extends InvaderBombSprite
{
	/**
	 * Multiplying by rad turns the degree angle into the radians Math.sin takes.
	 */
	private static double rad = 0.01745329251994;
	private int radius = GameOptions.instance.mothershipXMovement*2;
	public double angle = 120.0;

	public MotherShipFragmentSprite()
	{
	}
	
	public void doYourStuff( SpriteManager parent, int currentFrame )
	{
		AbstractSprite sprite;
		
		if( x > parent.screenWidth() || x < 0 || y < 0 || y > parent.screenHeight() )
    {
      setActive( false );
    }
    else
    {
			if( (sprite = parent.checkHit( this )) != null )
			{
				sprite.setActive( false );
				return;
			}
			else if( parent.checkBaseHit( this ) != null )
			{
				parent.loseLife();
				return;
			}
			
			// Each frame angle moves one increment toward 180, which bends the path toward
			// straight down.
			if( angle < 180 )
				angle += GameOptions.instance.motherFragmentAngleIncrement;
		
			if( angle > 180 )
				angle -= GameOptions.instance.motherFragmentAngleIncrement;
				
			xOffset = Math.sin( angle * rad ) * radius;
			// The x step is sin(angle) times radius, and the y step is the non-negative rest of
			// the radius, so a fragment never moves up.
			yOffset = Math.sqrt( (radius*radius) - (xOffset*xOffset) );
			
			setPosition( (int)(x + xOffset), (int)(y + yOffset) );
		}
	}
	
	public boolean isCacheable()
	{
		return false;
	}
	
	public void reset()
	{
		super.reset();
		
		setOffsets( 5.0, 5.0 );
	}
}
