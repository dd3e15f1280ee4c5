/*
 * Holds the rule switches and bomb scaling for one difficulty setting, which is either one of
 * three presets or a custom mix. setDifficultyTo loads a preset through the ordinary setters. Each
 * setter marks the settings CUSTOM when it changes a value, so setDifficultyTo records the preset
 * number only afterwards, and that is why the preset label sticks. A later change to any single
 * option except the timebomb flag drops the label back to CUSTOM. gotoNextLevel moves Beginner to
 * Intermediate to Advanced and then keeps raising the bomb percentage, and
 * setDifficultyOptionUsing copies another instance's settings into this one.
 */
package lanvitor.games.javaders;

public class DifficultyOptions
{
    /**
     * Indexed by the preset constants, so the order must stay Beginner, Intermediate, Advanced to
     * match the values 0, 1 and 2.
     */
    private static final String [] descriptions = { "Beginner", "Intermediate", "Advanced" };
    
    public static final int BEGINNER     = 0;
    public static final int INTERMEDIATE = 1;
    public static final int ADVANCED     = 2;
    /**
     * Negative so that it falls outside the descriptions array, which makes
     * getDifficultyDescription answer "Custom" for it.
     */
    public static final int CUSTOM       = -1;
    
    // Options:
    private boolean      bonusReserveForWeapons                    = false;
    private boolean      bonusReserveForContinuous                 = false;
    private boolean      promotedAliensAtEndOfLevel                = false;
    private boolean      resetToSingleBomb                         = false;
    private boolean      resetToSingleFire                         = false;
    private boolean      boostWeaponFromReserve                    = false;
    private boolean      missDroppedLifeCausesPromotedAlien        = false;
    private boolean      missDroppedBombCausesDirectionalFire      = false;
    private int          currentDifficulty                         = BEGINNER;
    /**
     * Bomb count as a percentage of the base, where 100 means 1x; the setter and gotoNextLevel
     * keep it between 25 and 1000.
     */
    private int          relativeBombPercentage                    = 100;
    /**
     * Percent growth applied per level in custom mode; its setter clamps it to 25..500.
     */
    private int          customLevelBombIncrease                   = 25;
    /**
     * Not part of custom detection, because its setter never changes currentDifficulty.
     */
    private boolean      timebombAllowed                           = false;
    
    public DifficultyOptions()
    {
        // The field initialisers do not match the Beginner preset (for example,
        // bonusReserveForContinuous starts false), so this call is what actually applies Beginner
        // and labels it.
        setDifficultyTo(BEGINNER);
    }

    public double getBombsMultiplier()
    {
        // Float division turns the percentage into a factor, so 150 gives 1.5 and 25 gives 0.25.
        return (relativeBombPercentage / 100.0f);
    }
    
    public boolean getBonusReserveForContinuous()
    {
        return bonusReserveForContinuous;
    }

    public boolean getBonusReserveForWeapons()
    {
        return bonusReserveForWeapons;
    }

    public boolean getBoostWeaponFromReserve()
    {
        return boostWeaponFromReserve;
    }
    
    public int getCustomLevelBombIncrease()
    {
        return customLevelBombIncrease;
    }

    public int getDifficulty()
    {
        return currentDifficulty;
    }

    public String getDifficultyDescription()
    {
        return getDifficultyDescription(currentDifficulty);
    }

    /**
     * Any value outside 0..2, CUSTOM included, falls through to "Custom".
     */
    public static String getDifficultyDescription(int difficulty)
    {
        String desc = "Custom";
        
        if ((difficulty >= 0) && (difficulty < descriptions.length))
        {
            desc = descriptions[difficulty];
        }
        
        return desc;
    }
    
    public boolean getMissDroppedBombCausesDirectionalFire()
    {
        return missDroppedBombCausesDirectionalFire;
    }

    public boolean getMissDroppedLifeCausesPromotedAlien()
    {
        return missDroppedLifeCausesPromotedAlien;
    }

    public boolean getPromotedAliensAtEndOfLevel()
    {
        return promotedAliensAtEndOfLevel;
    }

    public int getRelativeBombPercentage()
    {
        return relativeBombPercentage;
    }

    public boolean getResetToSingleBomb()
    {
        return resetToSingleBomb;
    }

    public boolean getResetToSingleFire()
    {
        return resetToSingleFire;
    }
    
    public void gotoNextLevel()
    {
        switch (getDifficulty())
        {
            case BEGINNER:
                // A preset switch replaces every option with the preset's values, including any
                // bomb percentage set before.
                setDifficultyTo(INTERMEDIATE);
                break;
            case INTERMEDIATE:
                setDifficultyTo(ADVANCED);
                break;
            // Assigns the field directly rather than through the setter, so the label stays
            // ADVANCED. The percentage grows linearly (150, 175, 200, ...) until it reaches the
            // 1000 cap.
            case ADVANCED:
                // Add fixed intervals (25% = 1.25x, 1.5x, 1.75x, 2x..)
                relativeBombPercentage = Math.min(relativeBombPercentage + 25, 1000);
                break;
            // Custom growth is compound and uses integer arithmetic. For example, 150 with a 25
            // increase gives 150 * 125 / 100 = 187, with the .5 dropped. The largest product, 1000
            // * 600, fits easily in an int.
            default:
                // Add (by default) 25% of the current bombs.
                //  e.g. 25% from 100 gives 125 (1.25x)
                relativeBombPercentage = Math.min(relativeBombPercentage * (getCustomLevelBombIncrease() + 100) / 100, 1000);
                break;
        }
    }
    
    public boolean isTimebombAllowed()
    {
        return timebombAllowed;
    }

    /**
     * Changes only the label and leaves every option as it is, so gotoNextLevel then uses compound
     * growth.
     */
    public void makeCustom()
    {
        currentDifficulty = CUSTOM;
    }

    public void setBonusReserveForContinuous(boolean newBonusReserveForContinuous)
    {
        // Returning early on an unchanged value lets a preset reapply its own settings without
        // being marked CUSTOM; only a real change flips the label.
        if (bonusReserveForContinuous == newBonusReserveForContinuous)
        {
            return;
        }
        
        bonusReserveForContinuous = newBonusReserveForContinuous;
        
        currentDifficulty = CUSTOM;
    }

    public void setBonusReserveForWeapons(boolean newBonusReserveForWeapons)
    {
        if (bonusReserveForWeapons == newBonusReserveForWeapons)
        {
            return;
        }
        
        bonusReserveForWeapons = newBonusReserveForWeapons;
        
        currentDifficulty = CUSTOM;
    }

    public void setBoostWeaponFromReserve(boolean newBoostWeaponFromReserve)
    {
        if (boostWeaponFromReserve == newBoostWeaponFromReserve)
        {
            return;
        }
        
        boostWeaponFromReserve = newBoostWeaponFromReserve;
        
        currentDifficulty = CUSTOM;
    }

    public void setCustomLevelBombIncrease(int newCustomLevelBombIncrease)
    {
        // If increase is less than 25%, then use 25%...
        //  i.e. (100s): 25% = 125 (1.25x), 150 (1.5x), 175 (1.75x), 200 (2x)..
        
        if (newCustomLevelBombIncrease < 25)
        {
            // For example, 10 becomes 25 and 600 becomes 500, so the per-level factor stays
            // between 1.25x and 6x.
            customLevelBombIncrease = 25;
        }
        else if (newCustomLevelBombIncrease > 500)
        {
            // If > 500%, set to the maximum allowed
            
            customLevelBombIncrease = 500;
        }
        else
        {
            // Otherwise use user selected value.
            
            customLevelBombIncrease = newCustomLevelBombIncrease;
        }
        
        // Setting this always makes the difficulty custom
        currentDifficulty = CUSTOM;
    }
    
    /**
     * When the source is a preset, that preset is loaded first so that the individual copies below
     * only override where they differ. A custom source skips this step, and only its individual
     * options are copied.
     */
    public void setDifficultyOptionUsing(DifficultyOptions options)
    {
        switch (options.getDifficulty())
        {
            case BEGINNER:
            case INTERMEDIATE:
            case ADVANCED:
                setDifficultyTo(options.getDifficulty());
                break;
        }
        
        setBonusReserveForContinuous(options.getBonusReserveForContinuous());
        setBonusReserveForWeapons(options.getBonusReserveForWeapons());
        setBoostWeaponFromReserve(options.getBoostWeaponFromReserve());
        setMissDroppedBombCausesDirectionalFire(options.getMissDroppedBombCausesDirectionalFire());
        setMissDroppedLifeCausesPromotedAlien(options.getMissDroppedLifeCausesPromotedAlien());
        setPromotedAliensAtEndOfLevel(options.getPromotedAliensAtEndOfLevel());
        setResetToSingleBomb(options.getResetToSingleBomb());
        setResetToSingleFire(options.getResetToSingleFire());
        setRelativeBombPercentage(options.getRelativeBombPercentage());
        setCustomLevelBombIncrease(options.getCustomLevelBombIncrease());
        setTimebombAllowed(options.isTimebombAllowed());
    }
    
    /**
     * Each preset sets every option through its setter. Any value other than INTERMEDIATE or
     * ADVANCED, CUSTOM included, loads Beginner and records it as BEGINNER.
     */
    public void setDifficultyTo(int difficulty)
    {
        switch (difficulty)
        {
            case INTERMEDIATE:
                // Intermediate:
                
                // Define pre-set difficulty settings for each level:
                setBonusReserveForContinuous(true);
                setBonusReserveForWeapons(true);
                setBoostWeaponFromReserve(false);
                setMissDroppedBombCausesDirectionalFire(true);
                setMissDroppedLifeCausesPromotedAlien(false);
                setPromotedAliensAtEndOfLevel(true);
                setResetToSingleBomb(true);
                setResetToSingleFire(true);
                // A relative bomb percentage of 125 means 1.25 times the base bomb count.
                setRelativeBombPercentage(125);
                setTimebombAllowed(true);
                
                break;
            case ADVANCED:
                // Advanced:
                
                // Define pre-set difficulty settings for each level:
                setBonusReserveForContinuous(false);
                setBonusReserveForWeapons(true);
                setBoostWeaponFromReserve(false);
                setMissDroppedBombCausesDirectionalFire(true);
                setMissDroppedLifeCausesPromotedAlien(true);
                setPromotedAliensAtEndOfLevel(true);
                setResetToSingleBomb(true);
                setResetToSingleFire(true);
                // A relative bomb percentage of 150 means 1.5 times the base bomb count.
                setRelativeBombPercentage(150);
                setTimebombAllowed(true);
                
                break;
            // The parameter is rewritten so that the final assignment stores BEGINNER rather than
            // the unknown value.
            default:
                // Default (Beginner):
                difficulty = BEGINNER;
                
                // Define pre-set difficulty settings for each level:
                setBonusReserveForContinuous(true);
                setBonusReserveForWeapons(true);
                setBoostWeaponFromReserve(true);
                setMissDroppedBombCausesDirectionalFire(false);
                setMissDroppedLifeCausesPromotedAlien(false);
                setPromotedAliensAtEndOfLevel(false);
                setResetToSingleBomb(false);
                setResetToSingleFire(true);
                setRelativeBombPercentage(100);
                setTimebombAllowed(false);
                
                break;
        }
        
        // This must come after the setters, because any of them may have just set the label to
        // CUSTOM.
        currentDifficulty = difficulty;
    }

    public void setMissDroppedBombCausesDirectionalFire(boolean newMissDroppedBombCausesDirectionalFire)
    {
        if (missDroppedBombCausesDirectionalFire == newMissDroppedBombCausesDirectionalFire)
        {
            return;
        }
        
        missDroppedBombCausesDirectionalFire = newMissDroppedBombCausesDirectionalFire;
        
        currentDifficulty = CUSTOM;
    }

    public void setMissDroppedLifeCausesPromotedAlien(boolean newMissDroppedLifeCausesPromotedAlien)
    {
        if (missDroppedLifeCausesPromotedAlien == newMissDroppedLifeCausesPromotedAlien)
        {
            return;
        }
        
        missDroppedLifeCausesPromotedAlien = newMissDroppedLifeCausesPromotedAlien;
        
        currentDifficulty = CUSTOM;
    }

    public void setPromotedAliensAtEndOfLevel(boolean newPromotedAliensAtEndOfLevel)
    {
        if (promotedAliensAtEndOfLevel == newPromotedAliensAtEndOfLevel)
        {
            return;
        }
        
        promotedAliensAtEndOfLevel = newPromotedAliensAtEndOfLevel;
        
        currentDifficulty = CUSTOM;
    }
    
    /**
     * The equality test uses the raw input, so a value of 10 when the field is already 25 still
     * passes on, clamps to 25 and marks the settings CUSTOM. Inputs are clamped so that 10 becomes
     * 25 and 2000 becomes 1000.
     */
    public void setRelativeBombPercentage(int newRelativeBombPercentage)
    {
        if (relativeBombPercentage == newRelativeBombPercentage)
        {
            return;
        }
        
        if (newRelativeBombPercentage < 25)
        {
            // Restrict to a minimum of 25%
            relativeBombPercentage = 25;
        }
        else if (newRelativeBombPercentage > 1000)
        {
            // Restrict to a maximum of 1000%
            relativeBombPercentage = 1000;
        }
        else
        {
            relativeBombPercentage = newRelativeBombPercentage;
        }
        
        currentDifficulty = CUSTOM;
    }
    
    public void setResetToSingleBomb(boolean newResetToSingleBomb)
    {
        if (resetToSingleBomb == newResetToSingleBomb)
        {
            return;
        }
        
        resetToSingleBomb = newResetToSingleBomb;
        
        currentDifficulty = CUSTOM;
    }

    public void setResetToSingleFire(boolean newResetToSingleFire)
    {
        if (resetToSingleFire == newResetToSingleFire)
        {
            return;
        }
        
        resetToSingleFire = newResetToSingleFire;
        
        currentDifficulty = CUSTOM;
    }
    
    /**
     * Unlike the other setters, this one has no equality check and no CUSTOM marking, so toggling
     * it keeps the current preset label.
     */
    public void setTimebombAllowed(boolean newTimebombAllowed)
    {
        timebombAllowed = newTimebombAllowed;
    }
}
