/*
 * Keeps one shared set of game speed and movement values that switches between a "Normal" and a
 * "High" profile, plus a small string key/value store. The only instance is created eagerly. Its
 * private constructor zeroes every field and then loads the Normal profile. next() toggles between
 * the two profiles, using currentState to track which one is active (0 for Normal, 1 for High).
 * All the tuning fields are public and mutable.
 */
package lanvitor.games.javaders;

import java.util.Properties;

/**
 * Game default options/settings (mainly game speeds etc.)
 */
public class GameOptions
{
    /**
     * Created when the class loads. The private constructor keeps this the only instance the class
     * itself makes.
     */
    public static GameOptions   instance = new GameOptions();
    
    // Attributes:
    int                         currentState;
    /**
     * Written only by setProperty, so it only ever holds String keys mapped to non-null String
     * values.
     */
    private Properties          properties;
    public String               description;
    public int                  frameDelay;
    public int                  invaderXMovement;
    public int                  bonusYMovement;
    public int                  mothershipXMovement;
    public int                  invaderBombYMovement;
    public int                  mainInvaderSpriteDelay;
    public int                  mainInvaderSpriteOffset;
    public int                  invaderSpriteDelay;
    public int                  invaderExplosionSpriteDelay;
    public int                  mothershipDelay;
    public int                  directionalBombOffset;
    public int                  baseBombYMovement;
    public int                  baseBombDirectionalXOffset;
    public int                  baseBombDirectionalYOffset;
    public float                starfieldOffset;
    public int                  movingOnYMovement;
    public int                  endOfLevelRotation;
    public float                starfieldFast;
    public float                starfieldSlow;
    public int                  marqueeMovement;
    public int                  baseMovement;
    public double               motherFragmentAngleIncrement;
    
    private GameOptions()
    {
        // The profile fields are cleared here and then overwritten by resetToNormal at the end of
        // the constructor.
        currentState = 0;
        properties   = new Properties();
        // Cleared here, then set to the 'Normal' values below
        description                     = "";
        frameDelay                      = 0;
        invaderXMovement                = 0;
        bonusYMovement                  = 0;
        mothershipXMovement             = 0;
        invaderBombYMovement            = 0;
        mainInvaderSpriteDelay          = 0;
        mainInvaderSpriteOffset         = 0;
        invaderSpriteDelay              = 0;
        invaderExplosionSpriteDelay     = 0;
        mothershipDelay                 = 0;
        directionalBombOffset           = 0;
        baseBombYMovement               = 0;
        baseBombDirectionalXOffset      = 0;
        baseBombDirectionalYOffset      = 0;
        starfieldOffset                 = 0;
        movingOnYMovement               = 0;
        endOfLevelRotation              = 0;
        // Neither reset method touches starfieldFast or starfieldSlow, so they keep 1.0 and 0.5
        // across every profile switch.
        starfieldFast                   = 1.0f;
        starfieldSlow                   = 0.5f;
        marqueeMovement                 = 0;
        baseMovement                    = 0;
        motherFragmentAngleIncrement    = 0;

        resetToNormal();
    }
    
    public String getProperty(String key)
    {
        // Returns null for an absent key. The cast holds because setProperty only ever stores
        // Strings.
        return (String)properties.get(key);
    }
    
    /**
     * Toggle to next GameOptions (between Normal and High speed)
     */
    public void next()
    {
        // Any state other than 0 goes back to Normal, so repeated calls alternate Normal, High,
        // Normal.
        switch(currentState)
        {
            case 0:
                resetToFast();
                break;
            default:
                resetToNormal();
                break;
        }
    }
    
    /**
     * Compared with Normal, the frame delay halves from 50 to 25, most movement steps roughly
     * halve, and the sprite delays roughly double. mothershipXMovement stays at 5 in both
     * profiles.
     */
    public void resetToFast()
    {
        currentState                    = 1;
        description                     = "High";
        frameDelay                      = 25;
        invaderXMovement                = 16;
        bonusYMovement                  = 5;
        mothershipXMovement             = 5;
        invaderBombYMovement            = 5;
        mainInvaderSpriteDelay          = 10;
        mainInvaderSpriteOffset         = 8;
        invaderSpriteDelay              = 8;
        invaderExplosionSpriteDelay     = 4;
        directionalBombOffset           = 8;
        mothershipDelay                 = 3;
        baseBombYMovement               = 8;
        baseBombDirectionalXOffset      = 3;
        baseBombDirectionalYOffset      = 10;
        starfieldOffset                 = 4.0f;
        movingOnYMovement               = 8;
        endOfLevelRotation              = 5;
        marqueeMovement                 = 12;
        baseMovement                    = 25;
        // The float literal 0.5f widens exactly to the double field.
        motherFragmentAngleIncrement    = 0.5f;
    }
    
    public void resetToNormal()
    {
        currentState                    = 0;
        description                     = "Normal";
        frameDelay                      = 50;
        invaderXMovement                = 30;
        bonusYMovement                  = 10;
        mothershipXMovement             = 5;
        invaderBombYMovement            = 10;
        mainInvaderSpriteDelay          = 5;
        mainInvaderSpriteOffset         = 15;
        invaderSpriteDelay              = 4;
        invaderExplosionSpriteDelay     = 2;
        directionalBombOffset           = 15;
        mothershipDelay                 = 1;
        baseBombYMovement               = 15;
        baseBombDirectionalXOffset      = 5;
        baseBombDirectionalYOffset      = 20;
        starfieldOffset                 = 2.0f;
        movingOnYMovement               = 15;
        endOfLevelRotation              = 9;
        marqueeMovement                 = 24;
        baseMovement                    = 50;
        motherFragmentAngleIncrement    = 1.0f;
    }
    
    public void setProperty(String key, String value)
    {
        // Removing first means a null value simply deletes the key. This matters because
        // Hashtable-backed Properties rejects null values with a NullPointerException, so the put
        // below is skipped for null. A null key makes remove throw.
        properties.remove(key);
        
        if (value == null)
        {
            return;
        }
        
        properties.put(key, value);
    }
}
