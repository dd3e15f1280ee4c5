/*
 * Player bomb that moves by a fixed offset each frame, 10 pixels upward after reset. It reduces
 * the strength of the sprite the manager reports it hitting by the bomb's own strength. Leaving
 * the top edge ends it without an explosion.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.SpriteManager;

//------------------------------------------------------------------------------
public class BaseBombSprite extends AbstractPixelatedSprite
{
  private int m_XOffset;
  private int m_YOffset;

  public BaseBombSprite()
  {
    m_XOffset = 0;
    m_YOffset = 0;
  }

  //---------------------------------------------------------------------------
  public void doYourStuff(SpriteManager manager, int currentFrame)
  {
    // Off the top: setActive(false) starts dying, but the dying flag is cleared again and dead is
    // set, so no explosion is shown.
    if(y < 0) 
    {
      setActive(false);
      setDying(false);
      dead = true;
      return;
    }

    // While exploding, the bomb neither moves nor tests for hits.
    if (!isDying())
    {
      AbstractSprite sprite;

      // On a hit the bomb starts its own explosion, and the target loses as much strength as the
      // bomb carries.
      if((sprite = manager.checkHit(this)) != null)
      {
        setActive(false);
        sprite.reduceStrength(strength);
        return;
      }

      setPosition(x + m_XOffset, y + m_YOffset);
    }
  }

  //---------------------------------------------------------------------------
  public boolean isBaseBomb()
  {
    return true;
  }

  //---------------------------------------------------------------------------
  public boolean isCacheable()
  {
     return true;
  }

  //---------------------------------------------------------------------------
  public void reset()
  {
     super.reset();

     // Strength should be reset as sprites are cached.
     strength = 0;

     m_XOffset = 0;
     // Default travel is straight up, 10 pixels per frame.
     m_YOffset = -10;
  }

  //---------------------------------------------------------------------------
  public void setOffsets(int xOffset, int yOffset)
  {
    m_XOffset = xOffset;
    m_YOffset = yOffset;
  }
}
