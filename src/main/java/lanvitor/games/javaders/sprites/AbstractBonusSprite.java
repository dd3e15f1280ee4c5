/*
 * Bonus items fall down the screen each frame until one of two things happens. If the base catches
 * one, the subclass hook doYourStuffBonus runs. If it passes the bottom edge uncaught, postBonus
 * runs. Either way the sprite is then deactivated. Static lookups translate a bonus type number
 * into a display name and into a weapon strength.
 */
package lanvitor.games.javaders.sprites;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.SpriteManager;

public abstract class AbstractBonusSprite extends AbstractSprite
{
  public AbstractBonusSprite()
  {
    this(null);
  }

  public AbstractBonusSprite(InvaderSprite parentSprite)
  {
    super(parentSprite);
  }

  //---------------------------------------------------------------------------
  public void doYourStuff(SpriteManager manager, int currentFrame)
  {
    // The catch test runs before the move, so a catch wins even when the bonus has already dropped
    // below the screen height.
    AbstractSprite sprite = manager.checkBaseHit(this);

    if(y <= manager.screenHeight() && sprite == null)
    {
      // Still falling: each call moves it down by the configured bonus step.
      setPosition(x,y + GameOptions.instance.bonusYMovement);
    }
    else
    {
      if (sprite != null)
      {
        doYourStuffBonus(manager,currentFrame);
      }
      else
      {
        postBonus(manager);
      }

      // Both outcomes end the bonus here, whichever way it left play.
      setActive(false);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Place all bonus specific logic here for acting on the manager once a bonus
   * has been caught by the player.
   */
  //---------------------------------------------------------------------------
  public void doYourStuffBonus(SpriteManager manager, int currentFrame) {}

  //---------------------------------------------------------------------------
  public static String getNameOfBonusSprite(int type)
  {
    // Types 0 to 6 have names; any other value gets a readable error text rather than an
    // exception.
    switch(type)
    {
      case 0 : return "Bonus life";
      case 1 : return "Extra bomb";
      case 2 : return "Single fire";
      case 3 : return "Double fire";
      case 4 : return "Triple fire";
      case 5 : return "Super weapon";
      case 6 : return "Continuous fire";

      default: return "Invalid Bonus Sprite requested";
    }
  }

  //---------------------------------------------------------------------------
  public static int getStrengthOfBonusSprite(int type)
  {
    // Only the four firing types 2 to 5 have a strength, counting up from 0, so Double fire (3)
    // gives 1. Every other type, including Bonus life and Continuous fire, gives -1.
    switch(type)
    {
      case 2 : return 0;
      case 3 : return 1;
      case 4 : return 2;
      case 5 : return 3;

      default: return -1;
    }
  }

  //---------------------------------------------------------------------------
  public boolean isBonus()
  {
    return true;
  }

  //---------------------------------------------------------------------------
  public boolean isCacheable()
  {
    // Overrides AbstractSprite, which reports false, so bonus sprites report themselves cacheable.
    return true;
  }

  //---------------------------------------------------------------------------
  protected void postBonus(SpriteManager manager)
  {
    // Called when the bonus leaves the screen without being caught. Subclasses
    // may override this to react to the missed bonus.
  }

  //---------------------------------------------------------------------------
  public boolean updateSpriteManager(SpriteManager manager)
  {
    // By default, nothing is changed so true is always returned.
    return true;
  }

}
