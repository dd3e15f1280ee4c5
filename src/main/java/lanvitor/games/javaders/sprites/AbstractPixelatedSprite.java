/*
 * Gives sprites a dying phase: deactivating a live sprite starts an explosion instead. Up to 500
 * pixels sampled from the current image fly outward, brighten towards yellow, then fade to black.
 * setActive(false) sets the dying flag, and the next preProcess builds the particles. setNextImage
 * then moves and recolours them each frame and sets dead once all are black. The preProcess after
 * that finally deactivates the sprite. paintSprite draws the particles while dying and the normal
 * image otherwise.
 */
package lanvitor.games.javaders.sprites;

import java.awt.Color;
import java.awt.Graphics;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.SpriteManager;

//------------------------------------------------------------------------------
/**
 * Gives the ability to draw the sprite ready for disintegrating
 * explosion effect.
 */
//------------------------------------------------------------------------------
public abstract class AbstractPixelatedSprite extends AbstractSprite
{
  private     boolean   m_Dying;

  /**
   * Set by setDying(true) and cleared in preProcess, so the particles are built on the first
   * preProcess after each death starts.
   */
  protected   boolean   justDying           = false;
  /**
   * Set by setNextImage once every particle has faded to black; only then does setActive(false)
   * really deactivate.
   */
  protected   boolean   dead                = false;
  /**
   * True once every particle has reached yellow and started fading; subclasses use it to tell the
   * late explosion phase.
   */
  protected   boolean   allPixelFading      = false;
  /**
   * Added to y when drawing the normal image only; particles ignore it.
   */
  protected   int       verticalOffset      = 0;

  /**
   * Colour step applied to each particle per animation frame.
   */
  int         explosionColourShift      = 24;
  /**
   * Fraction of the sprite's pixel area turned into particles.
   */
  double      explosionPercentageOfMax  = 0.04;
  /**
   * Relative point, 0.5 being the centre, that particles move away from.
   */
  double      explosionOffsetX          = 0.5;
  double      explosionOffsetY          = 0.5;

  protected   final static int  MAXIMUM_EXPLOSION_POINTS  = 500;

  Color   expPointColour[]      = new Color[MAXIMUM_EXPLOSION_POINTS];
  float   expPointX[]           = new float[MAXIMUM_EXPLOSION_POINTS];
  float   expPointY[]           = new float[MAXIMUM_EXPLOSION_POINTS];
  int     expPointXDelta[]      = new int[MAXIMUM_EXPLOSION_POINTS];
  int     expPointYDelta[]      = new int[MAXIMUM_EXPLOSION_POINTS];
  boolean expFade[]             = new boolean[MAXIMUM_EXPLOSION_POINTS];
  int     expNumberPoints       = 0;

  int     expFadeCount          = 0;
  int     expFadedCount         = 0;
  int     expBrightenCount      = 0;

  //---------------------------------------------------------------------------
  /**
   * In a very simple way, initialise is used when a sprite is about to
   * Die. Again, this is very simple. Just generate an array of coloured
   * pixels with a random direction away from the explosion centre.
   */
  //---------------------------------------------------------------------------
  public void initialiseDying(SpriteManager manager)
  {
    // For example a 40 by 20 sprite at 0.04 gives 32 particles; the count is capped at the array
    // size of 500.
    expNumberPoints = Math.min((int)(getWidth() * getHeight() * explosionPercentageOfMax),MAXIMUM_EXPLOSION_POINTS);

    // The pixel array is row-major, indexed as y times width plus x.
    int[] pixelImage = spriteGraphic.getPixelImages()[currentImageNumber].getImagePixels();

    int index = 0;
    int yTrigger = (int)((getHeight()-1) * explosionOffsetY);
    int xTrigger = (int)((getWidth()-1) * explosionOffsetX);

    for(int i=0;i<expNumberPoints;i++)
    {
      // The delta arrays briefly hold the sampled pixel's offset inside the sprite; pure white
      // pixels are rejected and resampled.
      do
      {
        expFade[i] = false;
        expPointXDelta[i] = (int)(Math.random()*getWidth());
        expPointYDelta[i] = (int)(Math.random()*getHeight());
        expPointX[i] = x + expPointXDelta[i];
        expPointY[i] = y + expPointYDelta[i];
        expPointColour[i] = new Color(pixelImage[expPointYDelta[i]*getWidth()+expPointXDelta[i]]);
      } 
      while(expPointColour[i].getRGB() == Color.white.getRGB());
    }

    for(int i=0;i<expNumberPoints;i++)
    {
      // Offsets become speeds of 1 to 10 whose sign points away from the trigger. With a width of
      // 40, xTrigger is 19, so a pixel at x 5 moves left.
      expPointXDelta[i] = (int)((Math.random()*10)+1) * (expPointXDelta[i] < xTrigger ? -1 : 1);
      expPointYDelta[i] = (int)((Math.random()*10)+1) * (expPointYDelta[i] < yTrigger ? -1 : 1);
    }
  }

  //---------------------------------------------------------------------------
  public boolean isDying()
  {
    return m_Dying;
  }

  //---------------------------------------------------------------------------
  public void paintSprite(Graphics g) 
  {
    if(isDying())
    {
      for(int i=0;i<expNumberPoints;i++)
      {
        g.setColor(expPointColour[i]);
        // Each particle is drawn as a tiny 1 by 1 rectangle at its current position.
        g.drawRect((int)expPointX[i],(int)expPointY[i],1,1);
      }
    }
    else
    {
      g.drawImage(currentImage(), x, y + verticalOffset, null);
    }
  }

  //---------------------------------------------------------------------------
  public boolean preProcess(SpriteManager manager)
  {
    if(isDying())
    {
      if(justDying)
      {
        justDying = false;
        initialiseDying(manager);
      }

      // dead comes from setNextImage; setActive(false) now deactivates for real because dead is
      // true.
      if(dead)
      {
        setActive(false);
        setDying(false);
        return false;
      }
    }

    return true;
  }

  //---------------------------------------------------------------------------
  public void reset()
  {
    super.reset();
    dead = false;
    allPixelFading = false;
    m_Dying = false;
  }

  public void setActive(boolean active)
  {
    // While not yet dead, a deactivation request starts the explosion and switches to the
    // explosion frame delay instead of turning the sprite off.
    if(active)
    {
      super.setActive(true);
    }
    else if(!dead)
    {
      setDying(true);
      setDelay(GameOptions.instance.invaderExplosionSpriteDelay);
    }
    else
    {
      super.setActive(false);
    }
  }

  //---------------------------------------------------------------------------
  public void setDying(boolean b)
  {
    m_Dying = b;

    if(b)
    {
      justDying = true;
    }
  }

  //---------------------------------------------------------------------------
  public void setNextImage()
  {
    if(isDying())
    {
      // The counters are rebuilt every frame from the particles' current states.
      expFadeCount = 0;
      expFadedCount = 0;
      expBrightenCount = 0;
      int red,green,blue;

      for(int i=0;i<expNumberPoints;i++)
      {
        // Integer division by 4 means speeds of 1 to 3 leave a particle still, while a speed of 10
        // moves it 2 pixels per frame.
        expPointX[i] += (expPointXDelta[i]/4);
        expPointY[i] += (expPointYDelta[i]/4);

        if(expFade[i])
        {
          expFadeCount++;

          // Fading: red and green drop by the step, clamped at 0, and blue stays 0, so the
          // particle darkens to black.
          red   = expPointColour[i].getRed() - explosionColourShift;
          green = expPointColour[i].getGreen() - explosionColourShift;
          blue  = 0;

          red   = red >= 0 ? red : 0;
          green = green >= 0 ? green : 0;
          blue  = 0;

          if(red == 0 && green == 0)
          {
            expFadedCount++;
          }
        }
        else
        {
          // Brightening: red and green rise and blue falls by the step. With the default 24, red
          // 100 becomes 124.
          red   = expPointColour[i].getRed() + explosionColourShift;
          green = expPointColour[i].getGreen() + explosionColourShift;
          blue  = expPointColour[i].getBlue() - explosionColourShift;

          red   = red   < 256 ? red   : 255;
          green = green < 256 ? green : 255;
          blue  = blue >= 0   ? blue  : 0;

          // Reaching pure yellow flips the particle to fading, and it counts as fading in this
          // frame.
          if(red == 255 && green == 255 && blue == 0)
          {
            expFade[i] = true;
            expFadeCount++;
          }
          else
          {
            expBrightenCount++;
          }
        }

        expPointColour[i] = new Color(red,green,blue);
      }

      // With no particles at all, 0 equals 0, so the sprite is dead at once.
      if(expFadedCount == expNumberPoints)
      {
        dead = true;
      }

      if(expFadeCount == expNumberPoints)
      {
        allPixelFading = true;
      }
    }
    else
    {
      // Outside the explosion, the ordinary delayed image cycling applies.
      super.setNextImage();
    }
  }
}
