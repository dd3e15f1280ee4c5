/*
 * Marks subclasses as destroyable; all other pixelated sprite behaviour is inherited unchanged.
 */
package lanvitor.games.javaders.sprites;

public abstract class AbstractDestroyableSprite extends AbstractPixelatedSprite
{
  //---------------------------------------------------------------------------
  public boolean isDestroyable()
  {
    return true;
  }
}
