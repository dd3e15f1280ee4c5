/*
 * Builds the fixed table of invader types and the ordered list of levels for the game, and shares
 * them through one lazily created instance. initialise loads sprite graphics through ImageManager
 * into two Invader arrays. It then appends level objects that pick entries from those arrays by
 * index, so both arrays must be stored before any level is added. getLevel hands out levels by
 * position and wraps around past the end. initialiseGraphics asks the chosen level to set itself
 * up against a SpriteManager.
 */
package lanvitor.games.javaders;

import java.util.Vector;

import lanvitor.games.javaders.levels.AbstractInvaderLevel;
import lanvitor.games.javaders.levels.EndOfDifficultyInvaderLevel;
import lanvitor.games.javaders.levels.InvaderEndOfLevelLevel;
import lanvitor.games.javaders.levels.InvaderLevel;

public class InvaderLevelManager
    {
    /**
     * Created by the first getSingleton call and dropped again by initialiseSingleton.
     */
    private static InvaderLevelManager singleton = null;
    private Invader[] invaders;
    private Invader[] endOfLevelInvaders;
    /**
     * Empty until initialise runs; each initialise call appends to this list rather than replacing
     * it.
     */
    private Vector invaderLevels = new Vector();
    private Invader promotedInvader = null;

    /**
     * Pairs the end-of-level invader at levelInvader1Index with the regular invader at
     * levelInvader2Index, and also passes the current promotedInvader field and
     * promotedInvaderCount. An index outside either array throws ArrayIndexOutOfBoundsException
     * while the level is being built.
     */
    private void addBonusLevel( String name, int frameDelay, int bombPerThousand, int levelInvader1Index, int levelInvader2Index, int promotedInvaderCount )
        {
        InvaderEndOfLevelLevel invaderLevel = new InvaderEndOfLevelLevel( name, frameDelay, bombPerThousand, getEndOfLevelInvader( levelInvader1Index ) , getInvader( levelInvader2Index ), this.promotedInvader, promotedInvaderCount );
        invaderLevels.addElement( invaderLevel );
        }

    private void addEndOfDifficultyLevel()
        {
        EndOfDifficultyInvaderLevel invaderLevel = new EndOfDifficultyInvaderLevel();
        invaderLevels.addElement( invaderLevel );
        }

    /**
     * The four indices are looked up in invaders when this is called, so setInvaders must already
     * have run.
     */
    private void addLevel( String name, int frameDelay, int bombPerThousand, int levelInvader1Index, int levelInvader2Index, int levelInvader3Index, int levelInvader4Index )
        {
        InvaderLevel invaderLevel = new InvaderLevel( name, frameDelay, bombPerThousand, getInvader( levelInvader1Index ), getInvader( levelInvader2Index ), getInvader( levelInvader3Index ), getInvader( levelInvader4Index ) );
        invaderLevels.addElement( invaderLevel );
        }

    public Invader getEndOfLevelInvader( int index )
        {
        return endOfLevelInvaders[index];
        }

    public Invader getInvader( int index )
        {
        return invaders[index];
        }

    public AbstractInvaderLevel getLevel( int index )
        {
        // The modulo wraps the index: with the 31 entries that initialise adds (25 regular, 5
        // bonus, 1 end-of-difficulty), index 31 returns the first level again and 33 the third.
        // Before initialise the size is zero, so the modulo throws ArithmeticException, and a
        // negative index leaves a negative remainder that elementAt rejects.
        return ( AbstractInvaderLevel )invaderLevels.elementAt( index % invaderLevels.size() );
        }

    /**
     * Counts regular invader types only, which is 21 after initialise; endOfLevelInvaders is not
     * included.
     */
    public int getNumberInvaderSprites()
        {
        return invaders.length;
        }

    public static final InvaderLevelManager getSingleton()
        {
        if( singleton == null )
            singleton = new InvaderLevelManager();
        return singleton;
        }

    public void initialise()
        {
        ImageManager imageManager = ImageManager.getSingleton();

        // This local array shadows the field and reaches it only through setInvaders, which must
        // come before the addLevel calls below read it through getInvader.
        Invader[] invaders = new Invader[21];
        invaders[0] = new Invader( imageManager.getSpriteGraphic( "inv01" ), 25, 1 );
        invaders[1] = new Invader( imageManager.getSpriteGraphic( "inv02" ), 50, 2 );
        invaders[2] = new Invader( imageManager.getSpriteGraphic( "inv03" ), 75, 2 );
        invaders[3] = new Invader( imageManager.getSpriteGraphic( "inv04" ), 100, 3 );
        invaders[4] = new Invader( imageManager.getSpriteGraphic( "inv05" ), 125, 3 );
        invaders[5] = new Invader( imageManager.getSpriteGraphic( "inv06" ), 150, 5 );
        invaders[6] = new Invader( imageManager.getSpriteGraphic( "inv07" ), 175, 9 );
        invaders[7] = new Invader( imageManager.getSpriteGraphic( "inv08" ), 250, 12 );
        invaders[8] = new Invader( imageManager.getSpriteGraphic( "inv09" ), 300, 15 );
        invaders[9] = new Invader( imageManager.getSpriteGraphic( "inv10" ), 350, 18 );
        invaders[10] = new Invader( imageManager.getSpriteGraphic( "inv11" ), 400, 21 );
        invaders[11] = new Invader( imageManager.getSpriteGraphic( "inv12" ), 500, 25 );
        invaders[12] = new Invader( imageManager.getSpriteGraphic( "inv13" ), 750, 30 );
        invaders[13] = new Invader( imageManager.getSpriteGraphic( "inv14" ), 1000, 35 );
        invaders[14] = new Invader( imageManager.getSpriteGraphic( "inv15" ), 1250, 40 );
        invaders[15] = new Invader( imageManager.getSpriteGraphic( "inv16" ), 1500, 50 );
        invaders[16] = new Invader( imageManager.getSpriteGraphic( "inv17" ), 1750, 60 );
        invaders[17] = new Invader( imageManager.getSpriteGraphic( "inv18" ), 2000, 70 );
        invaders[18] = new Invader( imageManager.getSpriteGraphic( "inv19" ), 3000, 85 );
        invaders[19] = new Invader( imageManager.getSpriteGraphic( "inv20" ), 4000, 100 );
        invaders[20] = new Invader( imageManager.getSpriteGraphic( "inv21" ), 5000, 150 );
        setInvaders( invaders );

        Invader[] endOfLevelInvaders = new Invader[5];
        endOfLevelInvaders[0] = new Invader( imageManager.getSpriteGraphic( "linv01" ), 1000, 25 );
        endOfLevelInvaders[1] = new Invader( imageManager.getSpriteGraphic( "linv02" ), 2500, 50 );
        endOfLevelInvaders[2] = new Invader( imageManager.getSpriteGraphic( "linv03" ), 5000, 75 );
        endOfLevelInvaders[3] = new Invader( imageManager.getSpriteGraphic( "linv04" ), 10000, 250 );
        endOfLevelInvaders[4] = new Invader( imageManager.getSpriteGraphic( "linv05" ), 20000, 500 );
        setEndOfLevelInvaders( endOfLevelInvaders );

        // Arguments are name, frameDelay, bombPerThousand and four indices into invaders; every
        // index used here stays within 0 to 20.
        addLevel( "Level 1", 7, 1, 0, 0, 0, 0 );
        addLevel( "Now we're getting started", 6, 3, 1, 1, 0, 0 );
        addLevel( "Getting better", 6, 3, 2, 1, 0, 0 );
        addLevel( "Another glorious day in the corp", 6, 3, 2, 2, 1, 0 );
        addLevel( "Onward we go", 6, 4, 3, 2, 1, 1 );
        // A bonus level follows each run of five regular levels. Its first index (0 to 4) selects
        // from endOfLevelInvaders, its second from invaders, and the last value is passed as
        // promotedInvaderCount.
        addBonusLevel( "End of Level 1", 3, 15, 0, 3, 0 );
        addLevel( "Level 2", 5, 5, 3, 3, 3, 2 );
        addLevel( "Wheeee-e-e-e!!", 5, 5, 4, 4, 3, 3 );
        addLevel( "Yawn...", 5, 6, 5, 5, 4, 3 );
        addLevel( "Exciting now, isn't it", 5, 7, 6, 5, 5, 4 );
        addLevel( "And yet more come", 4, 8, 6, 6, 5, 5 );
        addBonusLevel( "End of Level 2", 2, 15, 1, 6, 2 );
        addLevel( "Level 3", 4, 5, 8, 7, 7, 6 );
        addLevel( "It's getting harder now", 4, 6, 8, 8, 7, 7 );
        addLevel( "Doing well aren't we", 4, 7, 9, 9, 8, 7 );
        addLevel( "Wow, you got this far", 4, 8, 10, 10, 9, 8 );
        addLevel( "Whoa!! You are doing well", 3, 10, 11, 11, 10, 10 );
        addBonusLevel( "End of Level 3", 2, 15, 2, 11, 3 );
        addLevel( "Level 4", 3, 7, 13, 12, 11, 10 );
        addLevel( "They will beat you!!!", 3, 8, 13, 12, 11, 11 );
        addLevel( "Extreme", 3, 9, 14, 14, 13, 12 );
        addLevel( "Going for gold eh!!", 2, 10, 14, 14, 13, 13 );
        addLevel( "Past gold and onto platinum", 2, 11, 15, 14, 14, 13 );
        addBonusLevel( "End of Level 4", 2, 15, 3, 15, 4 );
        addLevel( "Level 5", 2, 8, 16, 16, 15, 15 );
        addLevel( "Beyond platinum", 2, 9, 17, 16, 16, 15 );
        addLevel( "Out of this world", 2, 10, 17, 17, 17, 16 );
        addLevel( "Just passing pluto", 1, 11, 18, 18, 17, 16 );
        addLevel( "Leaving the solar system now", 1, 12, 20, 19, 18, 17 );
        addBonusLevel( "End of Level 5", 1, 15, 4, 20, 6 );
        // Closing entry of the list; the next index past it wraps back to "Level 1" in getLevel.
        addEndOfDifficultyLevel();
        }

    public AbstractInvaderLevel initialiseGraphics( SpriteManager sprites, int levelIndex, int offset )
        {
        // The wrapping in getLevel applies here too, and the result is whatever the level's
        // initialiseLevel returns.
        return getLevel( levelIndex ).initialiseLevel( sprites, offset );
        }

    public static final void initialiseSingleton()
        {
        // The next getSingleton call builds a new manager with no invaders or levels, so
        // initialise must run again before levels or invaders are read.
        singleton = null;
        }

    private void setEndOfLevelInvaders( Invader[] endOfLevelInvaders )
        {
        this.endOfLevelInvaders = endOfLevelInvaders;
        }

    private void setInvaders( Invader[] invaders )
        {
        this.invaders = invaders;
        }
    }
