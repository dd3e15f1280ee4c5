/*
 * Plain holder pairing an invader's sprite graphic with its score value and strength, filled by
 * the constructor and publicly mutable.
 */
package lanvitor.games.javaders;

import lanvitor.games.javaders.image.SpriteGraphic;

public class Invader
{
    public SpriteGraphic    spriteGraphic = null;
    public int              score;
    public int              strength;
    
    public Invader(SpriteGraphic sprite,int sc,int str)
    {
        spriteGraphic = sprite;
        score         = sc;
        strength      = str;
    }
}
