/*
 * Large bold message, centred on x 320 and wrapped into lines under 600 pixels wide, shown for 150
 * frames. preProcess counts the frames down and clears active at zero, and doYourStuff leaves it
 * still.
 */
package lanvitor.games.javaders.sprites;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import lanvitor.games.javaders.SpriteManager;

public class EOLTextSprite extends AbstractSprite
{

	private String text = null;

	private int counter = 0;

	/**
	 * The font and its metrics are static, so every instance shares the ones created first.
	 */
	private static Font font = null;

	private static FontMetrics fontMetrics = null;

	private Vector messageLines = null;

	public EOLTextSprite( String inText )
	{
		if( font == null )
			font = new Font( "SansSerif", Font.BOLD, 48 );

		text = inText;
		counter = 150;
		setActive( true );
		messageLines = null;
	}

	public void doYourStuff( SpriteManager parent, int currentFrame )
	{
	}

	public void paintSprite( Graphics g )
	{
		if( fontMetrics == null )
			fontMetrics = g.getFontMetrics( font );
		g.setFont( font );

		int height = fontMetrics.getHeight() * 2;

		// The split runs once, on the first paint, because it needs font metrics that come from a
		// Graphics.
		if( messageLines == null )
		{
			messageLines = new Vector();

			// Each pass grows j until the piece reaches 600 pixels or the text ends, then backs j
			// up to a space. Setting i = j and then i++ starts the next line just past that space.
			for( int i = 0, j; i < text.length(); i = j, i++ )
			{
				j = i;
				while( j < text.length()
						&& fontMetrics.stringWidth( text.substring( i, j ) ) < 600 )
					j++;

				// split on a word if the message hasn't naturally ended
				if( j != text.length() )
				{
					while( text.substring( j, j + 1 ).compareTo( " " ) != 0 )
						j--;
				}

				messageLines.addElement( text.substring( i, j ).trim() );
			}
		}

		for( int i = 0; i < messageLines.size(); i++ )
		{
			String s = (String)messageLines.elementAt( i );
			g.drawString( s, 320 - fontMetrics.stringWidth( s ) / 2, height );
			height += fontMetrics.getHeight();
		}
	}

	public boolean preProcess( SpriteManager parent )
	{
		setActive( --counter > 0 );
		return isActive();
	}

	public void setNextImage()
	{
	}
}
