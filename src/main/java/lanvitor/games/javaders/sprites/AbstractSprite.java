/*
 * Base sprite holding position, score, strength, an animation index into a SpriteGraphic's images,
 * and a circle used for collisions. setSpriteGraphic must be called before drawing, sizing or hit
 * testing, because those read the graphic and the centre and radius it sets. setNextImage advances
 * the image only every m_ChangeDelay calls. reduceStrength deactivates the sprite once strength
 * reaches zero or below. Role queries such as isBase and isBonus return false here, so subclasses
 * override them to declare what they are.
 */
package lanvitor.games.javaders.sprites;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import lanvitor.games.javaders.SpriteManager;
import lanvitor.games.javaders.image.SpriteGraphic;

//------------------------------------------------------------------------------
/**
 * An abstract sprite offering movement and active value management.
 */
//------------------------------------------------------------------------------
public abstract class AbstractSprite
{
  /**
   * Top-left corner on screen; centre is measured relative to this point.
   */
  public      int             x;
  public      int             y;
  public      int             score;

  private     boolean         m_XDirection;
  private     boolean         m_YDirection;
  /**
   * Number of setNextImage calls per image change; setDelay only accepts values above zero, so it
   * stays positive.
   */
  private     int             m_ChangeDelay;
  private     int             m_FrameCount;
  /**
   * Set to 10 by initialise; setIncrement only replaces it with positive values.
   */
  private     int             m_XIncrement;
  private     int             m_YIncrement;
  private     boolean         m_Active;
  /**
   * Cleared to -1 by reset and assigned through setID.
   */
  private     int             m_ID;

  public      SpriteGraphic   spriteGraphic         = null;
  protected   int             currentImageNumber  = 0;
  /**
   * Strength given by setStrength, which resetStrength restores after damage.
   */
  public      int             initialStrength       = 0;
  public      int             strength              = 0;
  public      AbstractSprite  parentSprite          = null;

  //----------------------------
  // Sprite collision variables.
  //----------------------------
  public Point  centre  = null;
  /**
   * Half the larger side of the graphic, so the collision circle covers the longer dimension.
   */
  public int    radius  = 0;

  public AbstractSprite()
  {
    this(null);
  }

  public AbstractSprite(AbstractSprite parentSprite)
  {
    this.parentSprite = parentSprite;
  }

  //---------------------------------------------------------------------------
  public Image currentImage()
  {
    // Needs setSpriteGraphic first, because spriteGraphic starts null.
    return spriteGraphic.getPixelImages()[currentImageNumber].getImage();
  }

  //---------------------------------------------------------------------------
  public void doYourStuff(SpriteManager manager, int currentFrame) {}

  //--------------------------------------------------------------------------- 
  public int getHeight()
  {
    return spriteGraphic.getHeight();
  }

  //--------------------------------------------------------------------------- 
  public int getID()
  {
    return m_ID;
  }

  //--------------------------------------------------------------------------- 
  public int getWidth()
  {
    return spriteGraphic.getWidth();
  }

  //---------------------------------------------------------------------------
  public void initialise()
  {
    // Sets defaults without touching the graphic, centre, radius or ID. The sprite stays inactive
    // and changes image on every frame.
    m_XDirection        = false;
    m_YDirection        = true;
    x                   = 0;
    y                   = 0;
    score               = 0;
    currentImageNumber  = 0;
    m_FrameCount        = 0;
    m_ChangeDelay       = 1;
    m_XIncrement        = 10;
    m_YIncrement        = 10;
    m_Active            = false;
    strength            = 0;
    initialStrength     = 0;
  }

  //---------------------------------------------------------------------------
  public boolean isActive()
  {
    return m_Active;
  }

  //---------------------------------------------------------------------------
  public boolean isBase()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isBaseBomb()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isBonus()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isCacheable()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isDestroyable()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isDying()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isHit(AbstractSprite sprite)
  {
    int a,b,res;

    // Distances are taken between the two collision centres rather than the top-left corners.
    a=(x+centre.x)-(sprite.x+sprite.centre.x);
    b=(y+centre.y)-(sprite.y+sprite.centre.y);
    if(a<0) a=-a;
    if(b<0) b=-b;
    // For example, centres 3 and 4 apart give 5; the root is truncated, so a true distance of 5.9
    // also counts as 5.
    res=(int)Math.sqrt(a*a+b*b);

    // Hit when the circles overlap: with both radii 3, the distance 5 is below 6, so this is a
    // hit. Touching exactly is not a hit.
    if(res<radius+sprite.radius)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  //---------------------------------------------------------------------------
  public boolean isInvader()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isInvaderBomb()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isMotherShip()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public boolean isShield()
  {
    return false;
  }

  //---------------------------------------------------------------------------
  public void paintOutline(Graphics g)
  {
    g.setColor(Color.white);

    // Before setSpriteGraphic has set a centre, the bounding box is drawn instead of the collision
    // circle.
    if(centre == null)
    {
      g.drawRect(x,y,getWidth(),getHeight());
    }
    else
    {
      g.drawOval(x + centre.x - radius,y + centre.y - radius,radius*2,radius*2);
    }
  }

  //---------------------------------------------------------------------------
  public void paintSprite(Graphics g) 
  {
    g.drawImage(currentImage(), x, y, null);
  }

  //---------------------------------------------------------------------------
  public boolean preProcess(SpriteManager manager)
  {
    // By default a sprite takes part in a frame only while active; subclasses override this to add
    // per-frame work.
    return isActive();
  }

  //---------------------------------------------------------------------------
  public void reduceStrength(int value)
  {
    strength -= value;

    // Zero or below deactivates, so one large hit can overshoot without harm.
    if(strength <= 0)
    {
      setActive(false);
    }
  }

  //---------------------------------------------------------------------------
  public void reset()
  {
    // Unlike initialise, this keeps position, graphic and animation state and only clears
    // identity, activity and strength.
    m_ID = -1;
    m_Active = false;

    // Strength should be reset as sprites are cached.
    strength = 0;
  }

  //---------------------------------------------------------------------------
  public void resetStrength()
  {
    strength = initialStrength;
  }

  //---------------------------------------------------------------------------
  public void setActive(boolean active)
  {
    m_Active = active;
  }

  //---------------------------------------------------------------------------
  public void setDelay(int delay)
  {
    // Must not be a negative number and also can't be zero...
    if(delay > 0)
    {
      m_ChangeDelay = delay;
    }
  }

  //---------------------------------------------------------------------------
  public void setDying(boolean b) {}

  //---------------------------------------------------------------------------
  public void setID(int id)
  {
    m_ID = id;
  }

  //---------------------------------------------------------------------------
  public void setIncrement(int x, int y)
  {
    // Each axis is checked on its own: a non-positive value leaves that axis unchanged.
    if(x > 0)
    {
      m_XIncrement = x;
    }
    if(y > 0)
    {
      m_YIncrement = y;
    }
  }

  //---------------------------------------------------------------------------
  public void setNextImage()
  {
    m_FrameCount ++;
    // With a delay of 3, the image advances on every third call and wraps to 0 after the last
    // image.
    if(m_FrameCount >= m_ChangeDelay)
    {
      currentImageNumber ++;
      if(currentImageNumber == spriteGraphic.getPixelImages().length)
      {
        currentImageNumber = 0;
      }
      m_FrameCount = 0;
    }
  }

  //---------------------------------------------------------------------------
  public void setPosition(int nx, int ny)
  {
    this.x = nx;
    this.y = ny;
  }

  //---------------------------------------------------------------------------
  public void setScore(int score)
  {
    this.score = score;
  }

  //---------------------------------------------------------------------------
  public void setSpriteGraphic(SpriteGraphic spriteGraphic)
  {
    this.spriteGraphic = spriteGraphic;
    currentImageNumber = 0;
    // For a 16 by 8 graphic the centre is (8,4) and the radius is 16 / 2 = 8.
    centre = new Point(spriteGraphic.getWidth() / 2,spriteGraphic.getHeight() / 2);
    radius = spriteGraphic.getWidth() > spriteGraphic.getHeight() ? spriteGraphic.getWidth() : spriteGraphic.getHeight();
    radius = radius / 2;
  }

  //---------------------------------------------------------------------------
  public void setStrength(int strength)
  {
    // Sets both values, so a later resetStrength returns to this amount.
    initialStrength = strength;
    this.strength = strength;
  }
}
