package lanvitor.games.javaders.sprites;

import java.awt.Graphics;

import lanvitor.games.javaders.SpriteManager;

public class BaseSprite extends AbstractPixelatedSprite
{
  private boolean m_Shield;
  private boolean m_Visible;

  private int     m_ShieldDelay = 0;

  //---------------------------------------------------------------------------
  public void initialise()
  {
    setActive(true);
    m_Shield      = false;
    m_Visible     = false;
    m_ShieldDelay = 0;

    // Compared with the defaults, the explosion centres near the bottom, shifts colour twice as
    // fast and uses far more of the sprite's pixels.
    explosionOffsetY          = 0.9;
    explosionColourShift      = 48;
    explosionPercentageOfMax  = 0.5;
  }

  //---------------------------------------------------------------------------
  public void initialiseDying(SpriteManager manager)
  {
    super.initialiseDying(manager);

    // Stop the base while it explodes.
    manager.stopBase();

    // Play the base explosion sound.
    manager.playSound(5);
  }

  //---------------------------------------------------------------------------
  public boolean isBase()
  {
    return true;
  }

  //---------------------------------------------------------------------------
  public boolean isShield()
  {
    return m_Shield;
  }

  //---------------------------------------------------------------------------
  public void paintSprite(Graphics g) 
  {
    // While shielded, the base is drawn only when m_Visible is set, and m_Visible toggles each
    // call, so the base blinks.
    if (!m_Shield || (m_Shield && m_Visible))
    {
      super.paintSprite(g);
    }
  }

  //---------------------------------------------------------------------------
  public boolean preProcess(SpriteManager manager)
  {
    // False means the explosion has ended. The base is revived in place and given a temporary
    // shield.
    if (!super.preProcess(manager))
    {
      // Called once the explosion has finished.
      setActive(true);
      setDying(false);
      dead = false;

      // In additional to being active, however, the shield has to be active
      // for a number of visible frames.
      setShield(25);
    }

    if (isShield())
    {
      // Rough logic is that, firstly, sets whether visible this frame or not
      // by toggling the current status (within this code block). Then the
      // delay variable is reduced initially before being used. If the delay is
      // zero then it's numerical postfix decrement will make the value -1 and
      // zero will be passed to it's condition. Therefore, shield is istantly
      // disabled once the zero state is reached.
      m_Visible     = !m_Visible;
      m_ShieldDelay--;

      // The delay drops by two per call, so setShield(25) turns the shield off on the 13th call,
      // counting the one that sets it.
      if(m_ShieldDelay-- == 0)
      {
        m_Shield = false;
      }
    }

    return true;
  }

  //---------------------------------------------------------------------------
  public void setShield(int delay)
  {
    m_Shield      = true;
    m_ShieldDelay = delay;
    m_Visible     = true;
  }
}
