/*
 * Mothership that starts just off the left edge at the top of the screen and moves right by a
 * fixed step each frame. Once it passes the right edge it is marked dead. When shot it plays a
 * sound, places a gold score bonus at its centre and throws four fragments from there.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.ImageManager;
import lanvitor.games.javaders.SpriteManager;
import lanvitor.games.javaders.image.SpriteGraphic;

public class MotherShipSprite extends AbstractDestroyableSprite
{

	public MotherShipSprite()
	{
		super();
	}

	public void addFragments( SpriteManager parent )
	{
		SpriteGraphic image = ImageManager.getSingleton().getSpriteGraphic("motherfragment");
		// The centre of the ship is worked out once so that all four fragments start from the same
		// point.
		int xPos = x + (getWidth() / 2);
		int yPos = y + (getHeight() / 2);

		MotherShipFragmentSprite fragment1 = new MotherShipFragmentSprite();
		fragment1.setPosition( xPos, yPos );
		fragment1.setSpriteGraphic( image );
		// Angles of 110 and 135 have positive sine, so those fragments drift right, while 225 and
		// 250 drift left. Each one steers toward 180, so all four curve downward.
		fragment1.angle = 110.0;
		fragment1.setActive( true );
		parent.addSprite( fragment1 );

		MotherShipFragmentSprite fragment2 = new MotherShipFragmentSprite();
		fragment2.setPosition( xPos, yPos );
		fragment2.setSpriteGraphic( image );
		fragment2.angle = 135.0;
		fragment2.setActive( true );
		parent.addSprite( fragment2 );

		MotherShipFragmentSprite fragment3 = new MotherShipFragmentSprite();
		fragment3.setPosition( xPos, yPos );
		fragment3.setSpriteGraphic( image );
		fragment3.angle = 250.0;
		fragment3.setActive( true );
		parent.addSprite( fragment3 );

		MotherShipFragmentSprite fragment4 = new MotherShipFragmentSprite();
		fragment4.setPosition( xPos, yPos );
		fragment4.setSpriteGraphic( image );
		fragment4.angle = 225.0;
		fragment4.setActive( true );
		parent.addSprite( fragment4 );
	}
	

	public void doYourStuff( SpriteManager parent, int currentFrame )
	{
		// check if we have gone off the screen
		if( x > parent.screenWidth() )
		{
			// and mark ourselves as inactive, not dying and dead
			setActive( false );
			setDying( false );
			// Here the ship is marked dead directly, without initialiseDying, so leaving the
			// screen produces no bonus or fragments.
			dead = true;
		}
		else
		{
			// if not moved the off screen then update mothership x position
			// and make it scoot to the right a bit...
			setPosition( x+GameOptions.instance.mothershipXMovement, y );
		}
	}
	
	public void initialise()
	{
		super.initialise();
		setActive(true);
		setDying( false );
		// A start at x = -width puts the whole ship just left of the screen, so it slides in.
		setPosition( -getWidth(), 0 );
		setDelay( GameOptions.instance.mothershipDelay );
		explosionOffsetY = 0.1;
	}
	
	public void initialiseDying( SpriteManager parent )
	{
		super.initialiseDying( parent );
		
		parent.playSound( 4 );
		// The gold bonus is placed at the ship's centre, the same point the fragments start from.
		parent.newBonusGoldScoreSprite().setPosition( x + (getWidth()/2), y + (getHeight() / 2) );
		
		addFragments( parent );
	}
	
	public boolean isMotherShip()
	{
		return true;
	}

}
