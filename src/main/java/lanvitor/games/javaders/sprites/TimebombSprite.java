package lanvitor.games.javaders.sprites;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.ImageManager;
import lanvitor.games.javaders.SpriteManager;

public class TimebombSprite extends AbstractDestroyableSprite
{
		/** timebomb does not count down every image, so we keep a count of how many images
			have been displayed so far */
		private int frameDelay = 0;
		
		private int counter = 10;
		
		private static Font font = new Font( "Arial", Font.BOLD, 12 );

    public TimebombSprite()
    {
    }

		public void doYourStuff( SpriteManager parent, int currentFrame )
		{
			AbstractSprite hitBase = null;
			
			// if the sprite is in a dying state then it does not need to take
			// its turn
			if( isDying() )
				return;
			
			// if we hit base then this will not be null
			if( (hitBase = parent.checkBaseHit( this )) != null || counter == 0 )
			{
				if( hitBase != null )
				{
					// lose a life if we've hit base
					parent.loseLife();
					// With the counter at zero, initialiseDying would award no silver bonus.
					counter = 0;
				}
				setActive( false );
			}
      else
      {
	  		// move downwards, stopping at the bottom of the screen
  			y+= GameOptions.instance.bonusYMovement;
  			// The bomb stops at the bottom of the screen instead of leaving it.
  			if( y > (parent.screenHeight()-getHeight()) )
  				y = parent.screenHeight() - getHeight();
  			frameDelay++;
  			
  			// The counter drops once every 16 frames, so 10 counts last 160 frames.
  			if( frameDelay > 15 )
  			{
  				frameDelay = 0;
  				counter--;
  			}
      }
		}

		public void initialiseDying( SpriteManager parent )
		{
			super.initialiseDying( parent );
			
			// Generate a bonus Silver score sprite when the time bomb is destroyed
			// x10 the normal score when active.
			if( counter > 0 )
			{
				AbstractSprite sprite = parent.newBonusSilverScoreSprite();
				sprite.setPosition( x, y );
				// Ten times the timebomb's score, e.g. 100 becomes 1000.
				sprite.setScore( score*10 );
			}
		}

		public void paintSprite( Graphics g )
		{
			// allow base to draw normal sprite or explosion image
			super.paintSprite( g );
			
			// if we are not drawing an explosion image then draw our count
			// over the top of the sprite's image
			if( !isDying() )
			{
				g.setColor( Color.white );
				g.setFont( font );
				// y is the text baseline for the drawn count.
				g.drawString( ""+counter, x, y );
			}
		}

		public void reset()
		{
			super.reset();
			setSpriteGraphic( ImageManager.getSingleton().getSpriteGraphic("timebomb") );
			frameDelay = 0;
			// The countdown restarts from 10 on every reset.
			counter = 10;
		}
		
}
