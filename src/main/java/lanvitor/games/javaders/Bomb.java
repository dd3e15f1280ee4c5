/*
 * Plain holder that ties a bomb's sprite graphic to its strength and two counts, bombs fired and
 * bombs required, all filled by the constructor and publicly mutable.
 */
package lanvitor.games.javaders;

import lanvitor.games.javaders.image.SpriteGraphic;

public class Bomb
{
    public int              strength;
    public int              bombsFired;
    public int              bombsRequired;
    public SpriteGraphic    spriteGraphic = null;
    
    public Bomb(SpriteGraphic sprite,int str,int fired,int required)
    {
        spriteGraphic = sprite;
        strength = str;
        bombsFired = fired;
        bombsRequired = required;
    }
}
