/*
 * Small white label, used by InvaderSprite for score pop-ups, that drifts one pixel right and up
 * each frame until its ten-frame countdown ends.
 */
package lanvitor.games.javaders.sprites;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import lanvitor.games.javaders.SpriteManager;

public class TextSprite extends AbstractSprite
{
	
	private String text = null;
	
	private int counter = 0;
	
	private static Font font = new Font( "Arial", Font.BOLD, 12 );
	
	public TextSprite()
	{
		counter = 10;
		setActive(true);
	}

	public void doYourStuff( SpriteManager parent, int currentFrame )
	{
		setPosition( x+1, y-1 );
	}

	public int getHeight()
	{
		return 0;
	}
	
	public int getWidth()
	{
		return 0;
	}
	
	public void paintSprite( Graphics g )
	{
		g.setColor( Color.white );
		g.setFont( font );
		g.drawString( text, x, y );
	}

	
	public boolean preProcess( SpriteManager parent )
	{
		// Counting down from 10, the first nine calls return true; the tenth clears active and
		// returns false.
		if( --counter > 0 )
			return true;
		
		setActive( false );
		return false;
	}
	
	public void setNextImage()
	{
	}
	
	public void setText( String newText )
	{
		text = newText;
	}
}
