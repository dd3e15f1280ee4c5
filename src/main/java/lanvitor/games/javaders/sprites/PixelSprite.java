package lanvitor.games.javaders.sprites;

import java.awt.Color;
import java.awt.Graphics;

import lanvitor.games.javaders.image.PixelImage;

/**
 * This sub-class of the normal sprite allows us to manipulate the individual 
 * pixels of the images so that funky fireworks can be used to explode things
 */
public class PixelSprite extends AbstractSprite
{

	PixelImage pixelImage = null;

	int explosionColourShift = 24; //amount to shift each rgb value by in each
															// step of an explosion

	double explosionPercentageOfMax = 0.04; // fraction of the image's pixels

															// used as explosion points
	double explosionOffsetX = 0.5; // x explosion point is about here relative
															// to the left of the image
	double explosionOffsetY = 0.5; // y explosion point is about here relative to
															// the top of the image

	private static final int MAXIMUM_EXPLOSION_POINTS = 500; // maximum number
															// of points to cache

	Color[] expPointColour = new Color[MAXIMUM_EXPLOSION_POINTS];

	float[] expPointX = new float[MAXIMUM_EXPLOSION_POINTS];

	float[] expPointY = new float[MAXIMUM_EXPLOSION_POINTS];

	int[] expPointXDelta = new int[MAXIMUM_EXPLOSION_POINTS];

	int[] expPointYDelta = new int[MAXIMUM_EXPLOSION_POINTS];

	boolean[] expFade = new boolean[MAXIMUM_EXPLOSION_POINTS];

	int expNumberPoints = 0;

	public PixelSprite( PixelImage image, int xpos, int ypos )
	{
		// The position must be set first, because initialisePoints places points relative to x and
		// y.
		setPosition( xpos, ypos );
		pixelImage = image;
		initialisePoints();
	}

	public void initialisePoints()
	{
		int imageWidth = pixelImage.getWidth();
		int imageHeight = pixelImage.getHeight();
		
		// For example, a 40x30 image at 0.04 gives 48 points; at 1.0 it gives 1200, capped to 500.
		expNumberPoints = Math.min((int)(imageWidth * imageHeight * explosionPercentageOfMax), MAXIMUM_EXPLOSION_POINTS);
		// The explosion centre in image pixels, e.g. width 40 with offset 0.5 gives x 19.
		int yPt = (int)((imageHeight-1) * explosionOffsetY);
		int xPt = (int)((imageWidth-1) * explosionOffsetX);
		
		// pick random pixels of the image, skipping white ones
		for(int a=0;a<expNumberPoints;a++)
		{
			do 
			{
				expFade[a] = false;
				expPointXDelta[a] = (int)(Math.random() * imageWidth);
				expPointYDelta[a] = (int)(Math.random() * imageHeight);
				expPointX[a] = x + expPointXDelta[a];
				expPointY[a] = y + expPointYDelta[a];
				// Pixels are stored row by row, so the index is y * width + x.
				expPointColour[a] = new Color( pixelImage.getImagePixels()[
					expPointYDelta[a] * imageWidth + expPointXDelta[a]] );
			} 
			while( expPointColour[a].getRGB() == 0xFFFFFFFF);
		}
		// move each point away from the explosion centre
		for(int a=0;a<expNumberPoints;a++)
		{
			// Each delta is 1 to 10 and points away from the centre. Points on the centre line go
			// right or down.
			expPointXDelta[a] = (int)(Math.random()*10+1) * (expPointXDelta[a]<xPt?-1:1);
			expPointYDelta[a] = (int)(Math.random()*10+1) * (expPointYDelta[a]<yPt?-1:1);
		}
	}

	public void paintSprite( Graphics g )
	{
		for( int a = 0; a < expNumberPoints; a++ )
		{
			g.setColor( expPointColour[a] );
			// A 1x1 drawRect outlines a 2x2 pixel block.
			g.drawRect( (int)expPointX[a], (int)expPointY[a], 1, 1 );
		}
	}

	public void setNextImage()
	{
		int done = 0;
		for( int a = 0; a < expNumberPoints; a++ )
		{
			// Each step moves a quarter of the delta, e.g. a delta of 10 moves 2.5 pixels.
			expPointX[a] += (float)expPointXDelta[a] / 4;
			expPointY[a] += (float)expPointYDelta[a] / 4;
			int r, g, b;
			// Each point first brightens to yellow (255, 255, 0), then fades red and green to
			// black.
			if( expFade[a] == true ) //if the fading needs to be done
			{
				// dimming the point
				int tempR = expPointColour[a].getRed() - explosionColourShift;
				int tempG = expPointColour[a].getGreen() - explosionColourShift;
				r = tempR >= 0 ? tempR : 0;
				g = tempG >= 0 ? tempG : 0;
				b = 0;
				// A black point is counted again on every step, not just once.
				if (r == 0 && g == 0) //if the point is already toast
					done++; //mark it as another complete
			}
			else //begin to make the object a brighter colour
			{
				// brightening the spark up
				int tempR = expPointColour[a].getRed() + explosionColourShift;
				int tempG = expPointColour[a].getGreen() + explosionColourShift;
				int tempB = expPointColour[a].getBlue() - explosionColourShift;
				r = tempR < 256 ? tempR : 255;
				g = tempG < 256 ? tempG : 255;
				b = tempB >= 0 ? tempB : 0;
				if (r == 255 && g == 255 && b == 0)
					expFade[a] = true;
			}
			expPointColour[a] = new Color( r, g, b );
		}
		// The sprite ends only when every point is black in the same step. With zero points, it
		// ends on the first step.
		if( done == expNumberPoints ) // if we're finished fading out
			setActive( false ); 				
	}
}
