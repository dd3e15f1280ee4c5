/*
 * Enemy invader that carries a fire threshold, a directional-fire flag and a floating score label.
 * When it starts dying it adds its score, plays a sound and adds the label at its position.
 * setScore keeps the label's text equal to the score, and reset clears directional fire.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

public class InvaderSprite extends AbstractDestroyableSprite
{
	
	private boolean fireDirectional = false;
	
	private double fireThreshold = 0.0;
	
	private TextSprite scoreSprite = new TextSprite();
	
	public double getFireThreshold()
	{
		return fireThreshold;
	}
	
	public void initialise()
	{
		super.initialise();
		explosionPercentageOfMax = 1.0;
	}

	public void initialiseDying( SpriteManager parent )
	{
		super.initialiseDying( parent );
		
		parent.increaseScore( score );
		parent.playSound( 0 );
		
		// now add a text sprite with the actual score on it so users can see how well they did
		scoreSprite.setPosition( x, y );
		parent.addSprite( scoreSprite );
	}
	
	public boolean isDirectionalFire()
	{
		return fireDirectional;
	}
	
	/**
	 * A point counts as a hit only while the invader is not dying and the point lies inside its
	 * box, edges included. The box top is shifted by verticalOffset.
	 */
	public boolean isHit( int xPos, int yPos )
	{
		if( isDying() ||	xPos < x ||
							xPos > (x + getWidth()) ||	
							yPos < (y + verticalOffset) ||
							yPos > (y + verticalOffset + getHeight()) )
		{
			return false;
		}
		return true;
	}
	
	public boolean isInvader()
	{
		return true;
	}
	
	public void reset()
	{
		super.reset();
		
		resetDirectionalFire();
	}
	
	public void resetDirectionalFire()
	{
		fireDirectional = false;
	}
	
	public void setFireThreshold( double newFireThreshold )
	{
		fireThreshold = newFireThreshold;
	}
	
	public void setPosition( int newX, int newY )
	{
		x = newX;
		y = newY;
		
		// A negative verticalOffset rises by 2 on each move until it is no longer negative. For
		// example -5 goes to -3, then -1, then 1.
		if( verticalOffset < 0 )
			verticalOffset+=2;
	}
	
	public void setScore( int score )
	{
		super.setScore( score );
		scoreSprite.setText( Integer.toString( score ) );
	}
	
	public void setToDirectionalFire()
	{
		fireDirectional = true;
	}
}
