/*
 * Invader type that adds no behaviour of its own to InvaderSprite.
 */
package lanvitor.games.javaders.sprites;

public class EOLInvaderSprite extends InvaderSprite
{
}
