/*
 * Large player missile that travels by a fixed offset until it is set inactive, then explodes in a
 * growing ring. During the first dying frames, setNextImage adds 25 black particles per frame on a
 * circle whose radius grows by 2. Until all particles fade, doYourStuff wipes out every sprite the
 * manager reports hit and deactivates a base caught in it. The manager's resetBigBaseMissileSprite
 * is called both when the missile leaves the top and when its explosion starts.
 */
package lanvitor.games.javaders.sprites;

import java.awt.Color;
import java.awt.Graphics;

import lanvitor.games.javaders.SpriteManager;

//------------------------------------------------------------------------------
public class BigBaseMissileSprite extends AbstractPixelatedSprite
{
  private int m_XOffset       = 0;
  private int m_YOffset       = 0;
  private int radiusIncrease  = 0;

  //---------------------------------------------------------------------------
  public void doYourStuff(SpriteManager manager, int currentFrame)
  {
    if(y < 0) 
    {
      setActive(false);
      setDying(false);
      dead = true;
      manager.resetBigBaseMissileSprite();
      return;
    }

    // The missile checks for nothing while flying; hits are only tested once it is exploding.
    if(!isDying())
    {
      setPosition(x + m_XOffset, y + m_YOffset);
    }
    else if (!allPixelFading)
    {
      AbstractSprite sprite;

      // Keeps asking the manager for a hit sprite and removes each one's whole strength, which
      // reduceStrength treats as destroyed.
      while((sprite = manager.checkHit(this)) != null)
      {
        sprite.reduceStrength(sprite.strength);
      }

      AbstractSprite sprite2 = manager.checkBaseHit(this);
      if(sprite2 != null)
      {
        // A base inside the blast is deactivated; for a pixelated base this starts its own
        // explosion.
        sprite2.setActive(false);
      }
    }
  }

  //---------------------------------------------------------------------------
  public void initialiseDying(SpriteManager manager)
  {
    manager.resetBigBaseMissileSprite();
    super.initialiseDying(manager);
  }

  //---------------------------------------------------------------------------
  public boolean isCacheable()
  {
    return true;
  }

  //---------------------------------------------------------------------------
  public boolean isDestroyable()
  {
    // You can't shoot this missile.
    return false;
  }

  //---------------------------------------------------------------------------
  public void paintSprite(Graphics g) 
  {
    super.paintSprite(g);

    if(isDying() && !allPixelFading)
    {
      // Ring brightness follows the share of particles still brightening: 200 of 400 gives grey
      // 63, darkening as they fade.
      int d = 127 * expBrightenCount / expNumberPoints;
      g.setColor(new Color(d,d,d));
      g.drawOval(x + centre.x - radius,y + centre.y - radius,radius*2,radius*2);
    }
  }

  //---------------------------------------------------------------------------
  public void reset()
  {
    super.reset();

    // Strength should be reset as sprites are cached.
    strength = 0;

    m_XOffset = 0;
    m_YOffset = -10;
    radiusIncrease = 0;
  }

  //---------------------------------------------------------------------------
  /**
   * Adds more points to the explosion on a ring that grows along with the
   * outline drawn around the missile.
   */
  //---------------------------------------------------------------------------
  public void setNextImage()
  {
    // The increment happens only while dying, so the ring grows during the first 14 dying frames,
    // adding 28 to the radius in all.
    if(isDying() && ++radiusIncrease < 15)
    {
      radius += 2;
      // Capped one below the array size, so new indexes stay inside the particle arrays.
      int fullNumberOfPoints = Math.min(expNumberPoints + 25, MAXIMUM_EXPLOSION_POINTS-1);

      double radian = 0.01745329251994; // java.lang.Math.PI / 180
      int xCentre   = getWidth() / 2 + x;
      int yCentre   = getHeight() / 2 + y;

      for(int i=expNumberPoints; i < fullNumberOfPoints; i++)
      {
        expFade[i]        = false;
        // Zero speed keeps ring points where they are placed.
        expPointXDelta[i] = 0;
        expPointYDelta[i] = 0;

        double angle      = Math.random() * 360 * radian;

        expPointX[i]      = new Float(Math.sin(angle) * (radius)) + xCentre;
        expPointY[i]      = new Float(Math.cos(angle) * (radius)) + yCentre;
        // New points start black and not fading, so the parent brightens them towards yellow like
        // the others.
        expPointColour[i] = new Color(0,0,0);
      }

      expNumberPoints = fullNumberOfPoints;
    }

    // The parent then moves and recolours all particles, including the ones just added.
    super.setNextImage();
  }

  //---------------------------------------------------------------------------
  public void setOffsets(int xOffset, int yOffset)
  {
    m_XOffset = xOffset;
    m_YOffset = yOffset;
  }
}
