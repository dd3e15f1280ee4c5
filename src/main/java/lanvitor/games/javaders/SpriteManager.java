package lanvitor.games.javaders;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import lanvitor.games.javaders.image.PixelImage;
import lanvitor.games.javaders.levels.AbstractInvaderLevel;
import lanvitor.games.javaders.sprites.AbstractBonusSprite;
import lanvitor.games.javaders.sprites.AbstractBonusWeaponSprite;
import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.BaseBombSprite;
import lanvitor.games.javaders.sprites.BaseSprite;
import lanvitor.games.javaders.sprites.BigBaseMissileSprite;
import lanvitor.games.javaders.sprites.BonusContinuousFireSprite;
import lanvitor.games.javaders.sprites.BonusDoubleFireSprite;
import lanvitor.games.javaders.sprites.BonusExtraBombSprite;
import lanvitor.games.javaders.sprites.BonusGoldScoreSprite;
import lanvitor.games.javaders.sprites.BonusGreenScoreSprite;
import lanvitor.games.javaders.sprites.BonusKillSprite;
import lanvitor.games.javaders.sprites.BonusLifeSprite;
import lanvitor.games.javaders.sprites.BonusNovaBombSprite;
import lanvitor.games.javaders.sprites.BonusSilverScoreSprite;
import lanvitor.games.javaders.sprites.BonusSingleFireSprite;
import lanvitor.games.javaders.sprites.BonusSuperBombSprite;
import lanvitor.games.javaders.sprites.BonusTripleFireSprite;
import lanvitor.games.javaders.sprites.InvaderBombSprite;
import lanvitor.games.javaders.sprites.InvaderSprite;
import lanvitor.games.javaders.sprites.MotherShipSprite;
import lanvitor.games.javaders.sprites.TimebombSprite;
import lanvitor.highscore.HighScoreItem;

/** This handles all of the sprites, deals with keyboard input and other various stuff. */
public class SpriteManager
{
	/** This is the game status when everything is sweet - ie still playing. */
	public static final int GAMESTATUS_ACTIVE = 0;

	/** This is the game status when the user has pressed pause. */
	public static final int GAMESTATUS_PAUSED = 1;

	/** This is the game status when invaders have landed. */
	public static final int GAMESTATUS_INVADERSLANDED = 2;

	/** This is the game status when the player is out of lifes */
	public static final int GAMESTATUS_NOMORELIVES = 3;

	/** The maximum number of levels to play. */
	private static final int MAXLEVELS = 26;

	/** This indicates that the user will use the keyboard to control the base. */
	private static final int KEYBOARD = 0;

	/** This indicates that the user will use the mouse to control the base. */
	private static final int MOUSE = 1;

	/** The number of stars on screen. */
	private static final int NUMBEROFSTARS = 66;

	/** Indicates whether to show the starfield or not. by default yes we do */
	private boolean showStarfield = true;
	
	/** An array of all the pixel images that can be displayed in a sprite object */
	private PixelImage[] pixelImages = null;

	/** An array of all of the sprites displayed on the screen */
	private AbstractSprite[] allSprites = new AbstractSprite[100];

	/** This is the parent window. */
	private Javaders m_ParentWindow = null;

	/** Array of class Bomb containing the details of the bombs the base can fire. */
	private Bomb[] m_Bombs;

	/** This is the list of all the sounds played by the game. */
	private Vector m_AllSounds;

	/** This is the list of all sprites that represent the base. */
	private Vector m_AllBaseSprites;

	/** This is the list of all sprites that represent the rocket fired by the base. */
	private Vector m_AllBaseRockets;

	/** This is an array of vectors of sprites representing the invader bombs. */
	private Vector[] m_AllInvaderRockets;

	/** This is the vector of mother ship sprites - normally it'll only ever be one. */
	private Vector m_MotherShipSprites;

	/** This is the vector of bonus sprites currently active. */
	private Vector m_BonusSprite;
	
	/** This is the hashtable containing any bonus missiles not currently being used. */
	private Hashtable bonusReserve = null;

	/** Number of sprites in each frame for the invaders. */
	private static final int m_NumSprites = 28;

	/** This is the Base sprite. */
	private AbstractSprite m_Base;

	/** This is the target position that the base is trying to aim for */
	private int m_BaseTargetPosition;

	/** The y position on the screen that the base is trying to reach. */
	private int baseTargetYPosition = 0;

	/** The base movement speed is how many pixels the base moves per frame. */
	private int m_BaseMovementSpeed = 12;

	/** Base Direction indicates which way the base is going. */
	private int m_BaseDirection = 0;

	/** Indicates whether the base is moving up or down, 0 indicates no movement */
	private int baseVerticalDirection = 0;

	/** X Direction is - 1 = left / 1 = right. */
	private int m_XDirection = 1;

	/** This is how much the invaders have moved left or right. */
	private int m_XOffset = 0;

	/** This is now much the invaders have moved down. */
	private int m_YOffset = 0;

	/** The top most position of the highest invader. */
	private int m_Top;

	/** The bottom most position of the lowest invader. */
	private int m_Bottom;

	/** The leftmost position of the leftmost invader. */
	private int m_Left;

	/** The rightmost position of the rightmost invader. */
	private int m_Right;

	/** The number of invaders that are active.*/
	private int m_ActiveCount;

	/** The current game score. */
	private int m_Score = 0;

	/** How many frames to wait before showing the next frame of animation. */
	private int m_FrameDelay = 5;

	/** This is the percentage of invaders that can fire. */
	private double m_BombPercentage;

	/** This is the current frame in the animation cycle */
	private int m_CurrentFrame;

	/** This is the font used for all of the label that are displayed on the screen. */
	private Font m_ScoreFont;

	/** The score font metrics. */
	private FontMetrics m_ScoreFontMetrics;

	/** the score font height. */
	private int m_ScoreFontHeight = -1;

	/** This is the small font user for labels and on screen caption like the lives left and the current score. */
	private Font m_SmallScoreFont;

	/** The score font metrics. */
	private FontMetrics m_SmallScoreFontMetrics;

	/** the score font height. */
	private int m_SmallScoreFontHeight = -1;

	/** Current delay on no of frames until the banner message is wiped out. */
	private int m_MessageDelay;

	/** The score banner string. */
	private String m_Message = "";

	/** The marquee message to display on the screen. */
	private String m_MarqueeMessage = "";

	/** The length of the current marquee message in pixles. */
	private int m_MarqueeMessageLength = 0;

	/** The current position of the marquee message on the screen. */
	private int m_MarqueeMessageCurrentPosition = 0;

	/** The current level of the game. */
	private int m_Level;

	/** The number of lifes left, if 0 then the game is over. */
	private int m_Lives;

	/** The screen width limit. */
	private int m_ScreenWidth;

	/** The screen height limit. */
	private int m_ScreenHeight;

	/** This indicates what the current bomb eish. */
	private int m_CurrentBomb = 0;

	/** The maximum number of bombs the user can fire at any one time. */
	private int m_MaxBombs = 5;

	/** THis indicates what input source is being used. */
	private int m_InteractionMode = KEYBOARD;

	/** THis is an array of star to display on the star field. */
	private int[][] m_Stars;

	/** THis indicates whether sound is active. */
	private boolean m_SoundActive = false;

	/** This indicates whether the current level has been completed and the player is moving on to the next level. */
	private boolean m_ResetLevel = false;

	/** this indicates whether the player base is flying in from the top, false for the base flying in from the bottom. */
	private boolean m_BaseResetUp = false;

	/** This is the current set of invaders */
	private AbstractInvaderLevel m_CurrentInvaderLevel;

	/** Indicates we are in continuous fire mode, appropriate bonus has been found. */
	private boolean continuousFire = false;

	/** This is the counter to track when the next base missile will be fired in continuous mode. */
	private int continuousFireDelay = 0;

	/** This indicates whether the left mouse button or the button that fires the normal base missiles is pressed. */
	private boolean fireButtonActive = false;
	
	/** This indicates whether the big bomb fire button is active. */
	private boolean bigFireButtonActive = false;
	
	/** Indicates whether we are still firing after the one shot when in single fire mode. */
	private boolean hasFired = false;
	
	/** Indicates which difficulty level is being used and various associated options */
	private DifficultyOptions difficultyOptions = null;
	
	/** This is used for debugging only, it indicates whether to draw the outlines for each sprite.*/
	public boolean drawOutlines = false;
	
	/** this is the big base missile sprite		 */
	BigBaseMissileSprite bigBaseMissile = null;

	/**
	 * Constructor for SpriteManager
	 */
	public SpriteManager()
	{
		super();

		m_AllSounds = new Vector();
		
		bonusReserve = new Hashtable();

		m_AllBaseSprites = new Vector();
		m_AllBaseRockets = new Vector();
		// There is one bomb list per invader index, 0 to 3. getInvaderBomb only accepts those
		// indexes.
		m_AllInvaderRockets = new Vector[4];
		m_AllInvaderRockets[0] = new Vector();
		m_AllInvaderRockets[1] = new Vector();
		m_AllInvaderRockets[2] = new Vector();
		m_AllInvaderRockets[3] = new Vector();
		m_BonusSprite = new Vector();

		m_ScoreFont = new Font("Arial", Font.BOLD, 32);
		m_SmallScoreFont = new Font("Arial", Font.BOLD, 15);
		// The slots stay empty until initialise fills them.
		m_Bombs = new Bomb[4];
	}

	/** Given a individual sprite, it adds it into the array of sprites */
	public void addSprite(AbstractSprite oneSprite)
	{
		//first try and find an already created empty slot in the array
		for (int i = 0; i < allSprites.length; i++)
		{
			// New sprites take the first free slot. The array grows by 10 only when every slot is
			// taken.
			if (allSprites[i] == null)
			{
				allSprites[i] = oneSprite;
				return;
			}
		}

		//we need to resize the sprite array and insert the sprite manually
		int originalSize = allSprites.length;
		AbstractSprite[] original = new AbstractSprite[allSprites.length + 10];
		System.arraycopy(allSprites, 0, original, 0, allSprites.length);

		allSprites = new AbstractSprite[original.length];
		System.arraycopy(original, 0, allSprites, 0, original.length);
		// The new sprite goes into the first slot of the added block, which is the old length.
		allSprites[originalSize] = oneSprite;
	}

	/** Adds the sprite into the bonus reserve list */
	public boolean addSpriteToBonusReserve(AbstractSprite oneSprite)
	{
		// The reserve is keyed by exact runtime class, so each bonus type gets its own stack.
		Class spriteClass = oneSprite.getClass();
	
		// When the difficulty disallows it, continuous-fire and weapon bonuses are refused. They
		// then stay active and in the sprite array, and the caller gets false.
		if (!getDifficultyOptions().getBonusReserveForContinuous())
		{
			if (oneSprite instanceof BonusContinuousFireSprite)
			{
				return false;
			}
		}
	
		if (!getDifficultyOptions().getBonusReserveForWeapons())
		{
			if (oneSprite instanceof AbstractBonusWeaponSprite)
			{
				return false;
			}
		}
	
		if (bonusReserve.containsKey(spriteClass))
		{
			Vector spriteVector = (Vector) bonusReserve.get(spriteClass);
	
			spriteVector.addElement(oneSprite);
		}
		else
		{
			Vector vector = new Vector();
	
			vector.addElement(oneSprite);
	
			bonusReserve.put(spriteClass, vector);
		}
	
		// A reserved sprite leaves the array and is owned by the reserve until a resetWeaponFor
		// method puts it back through addSprite.
		oneSprite.setActive(false);
		removeSprite(oneSprite);
	
		return true;
	}

	/**
	 * Check the passed sprite to see if it has hit the base, returns the base
	 * sprite if it was hit. Base shields are deactivated
	 */
	public AbstractSprite checkBaseHit(AbstractSprite oneSprite)
	{
		// A shielded, dying or inactive base cannot be hit, and the method returns null.
		if (m_Base.isActive() && !m_Base.isDying() && !m_Base.isShield())
		{
			if (m_Base.isHit(oneSprite))
			{
				return m_Base;
			}
		}

		return null;
	}

	/** Returns the sprite that the missile hit, null otherwise. */
	public AbstractSprite checkHit(AbstractSprite missile)
	{
		// The first hit in array order wins. The missile never hits itself, and inactive, dying or
		// indestructible sprites are ignored.
		for (int i = 0; i < allSprites.length; i++)
		{
			AbstractSprite sprite = allSprites[i];
			
			if (sprite != null)
			{
				if (sprite != missile)
				{
					if (sprite.isDestroyable())
					{
						if (sprite.isActive() && !sprite.isDying())
						{
							if (sprite.isHit(missile))
							{
								return sprite;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/** Creates a bomb sprite for the currently selected weapon. */
	private BaseBombSprite createBomb()
	{
		BaseBombSprite newSprite = new BaseBombSprite();

		newSprite.setSpriteGraphic(m_Bombs[m_CurrentBomb].spriteGraphic);
		newSprite.setStrength(m_Bombs[m_CurrentBomb].strength);
		newSprite.setOffsets(0, -GameOptions.instance.baseBombYMovement);

		return newSprite;
	}
	
	/** This creates the nova bomb sprite which needs a few customisations */
	private BigBaseMissileSprite createNovaBomb()
	{
		BigBaseMissileSprite newSprite = new BigBaseMissileSprite();
		
		newSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("novabomb"));
		newSprite.setOffsets(0, -GameOptions.instance.baseBombYMovement);
		
		return newSprite;
	}

	/**
	 * Makes sure there are a minimum number of bombs the user can fire. This
	 * cannot take the bombs below the current max available.
	 */
	public void ensureMinimumBombs(int bombs)
	{
		// This can raise the limit but never lower it.
		if (bombs > m_MaxBombs)
		{
			m_MaxBombs = bombs;
		}
	}
	
	/**
	 * Handle the base firing, check how many bombs are active and either recycle
	 * an old sprite or create a new one.
	 */
	private void fire()
	{
		// No firing while the base is gone, exploding or between levels.
		if (!m_Base.isActive())
		{
			return;
		}

		if (m_Base.isDying())
		{
			return;
		}

		if (m_ResetLevel)
		{
			return;
		}

		// Base bombs are found by isBaseBomb and then cast, so only BaseBombSprite instances may
		// report true for it.
		BaseBombSprite oneSprite = null;

		//we can only fire a maximum of 3 bombs at once
		BaseBombSprite[] baseBombSprite = new BaseBombSprite[3];

		// Only the first three spent base bombs are kept for reuse, one per slot in
		// baseBombSprite. That is enough for the widest spread of three.
		int activeBombs = 0;
		int spriteFoundNo = -1;

		//reset the auto base fire delay
		continuousFireDelay = 0;

		for (int i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] == null)
			{
				continue;
			}

			if (!allSprites[i].isBaseBomb())
			{
				continue;
			}

			oneSprite = (BaseBombSprite) allSprites[i];
			if (oneSprite.isActive() && !oneSprite.isDying())
			{
				activeBombs++;
			}
			else
			{
				spriteFoundNo++;
				if (spriteFoundNo < 3)
				{
					baseBombSprite[spriteFoundNo] = oneSprite;
				}
			}
		}

		// Refuses to fire unless the whole spread fits under the limit. With m_MaxBombs 5 and a
		// triple spread (bombsFired 3), firing is allowed with up to 2 bombs in flight, which
		// gives 5. With 3 in flight it is blocked. The continuous-fire counter has already been
		// cleared at this point, so a blocked shot still waits another three ticks.
		if (activeBombs > (m_MaxBombs - m_Bombs[m_CurrentBomb].bombsFired))
		{
			return;
		}

		// Only bombsFired values 1 to 3 launch sprites. Any other value skips the switch but still
		// plays the sound and marks the press as fired.
		switch (m_Bombs[m_CurrentBomb].bombsFired)
		{
			case 1 :
				//normal bomb firing upwards
				if (baseBombSprite[0] == null)
				{
					//create a new sprite
					baseBombSprite[0] = createBomb();
					addSprite(baseBombSprite[0]);
				}
				else
				{
					// A reused sprite may still carry the diagonal offsets of a previous triple
					// spread. Reinitialising restores the straight-up movement and the graphic and
					// strength of the current weapon.
					initialiseBaseBombSprite(baseBombSprite[0]);
				}

				//calc the position of the bomb, centred above the base
				baseBombSprite[0].setPosition(
					m_Base.x + (m_Base.getWidth() - baseBombSprite[0].getWidth()) / 2,
					m_Base.y - baseBombSprite[0].getHeight());
				// The bomb is centred above the base. With a base 40 wide and a bomb 6 wide, it
				// goes at x + 17.
				baseBombSprite[0].setActive(true);
				break;

			// The two bombs start on the base's left and right edges, level with its top instead
			// of above it.
			case 2 :
				//normal bomb firing upwards
				if (baseBombSprite[0] == null)
				{
					//create a new sprite
					baseBombSprite[0] = createBomb();
					addSprite(baseBombSprite[0]);
				}
				else
				{
					initialiseBaseBombSprite(baseBombSprite[0]);
				}

				//calc the position of the bomb on the left edge of the base
				baseBombSprite[0].setPosition(m_Base.x - (baseBombSprite[0].getWidth() / 2), m_Base.y);
				//normal bomb firing upwards
				if (baseBombSprite[1] == null)
				{
					//create a new sprite
					baseBombSprite[1] = createBomb();
					addSprite(baseBombSprite[1]);
				}
				else
				{
					initialiseBaseBombSprite(baseBombSprite[1]);
				}

				//calc the position of the bomb on the right edge of the base
				baseBombSprite[1].setPosition(
					m_Base.x + m_Base.getWidth() - baseBombSprite[1].getWidth() / 2,
					m_Base.y);

				//make the sprites active
				baseBombSprite[0].setActive(true);
				baseBombSprite[1].setActive(true);
				break;

			// The centre bomb goes straight up and the two side bombs travel diagonally outwards.
			case 3 :
				if (baseBombSprite[0] == null)
				{
					//create a new sprite
					baseBombSprite[0] = createBomb();
					addSprite(baseBombSprite[0]);
				}
				else
				{
					initialiseBaseBombSprite(baseBombSprite[0]);
				}
				baseBombSprite[0].setPosition(
					m_Base.x + (m_Base.getWidth() - baseBombSprite[0].getWidth()) / 2,
					m_Base.y - baseBombSprite[0].getHeight());

				//directional bomb fired up+left
				if (baseBombSprite[1] == null)
				{
					//create a new sprite
					baseBombSprite[1] = createBomb();
					addSprite(baseBombSprite[1]);
				}
				else
				{
					initialiseBaseBombSprite(baseBombSprite[1]);
				}

				baseBombSprite[1].setPosition(
					m_Base.x - (baseBombSprite[1].getWidth() / 2),
					m_Base.y);

				baseBombSprite[1].setOffsets(
					-GameOptions.instance.baseBombDirectionalXOffset,
					-GameOptions.instance.baseBombDirectionalYOffset);

				//directional bomb fired up+right
				if (baseBombSprite[2] == null)
				{
					//create a new sprite
					baseBombSprite[2] = createBomb();
					addSprite(baseBombSprite[2]);
				}
				else
				{
					initialiseBaseBombSprite(baseBombSprite[2]);
				}

				baseBombSprite[2].setPosition(
					m_Base.x + m_Base.getWidth() - baseBombSprite[2].getWidth() / 2,
					m_Base.y);

				baseBombSprite[2].setOffsets(
					GameOptions.instance.baseBombDirectionalXOffset,
					-GameOptions.instance.baseBombDirectionalYOffset);

				//make the sprites active				
				baseBombSprite[0].setActive(true);
				baseBombSprite[1].setActive(true);
				baseBombSprite[2].setActive(true);
				break;
		}

		// hasFired is set only when fire() gets this far. A shot refused by the limit above leaves
		// it false, so a held button fires as soon as a slot frees up.
		playSound(1);
		
		//set the fire single shot flag so it cant fire again until the fire button is pressed again
		hasFired = true;
	}

	/**
	 * fire the bonus missile if the invader that has been shot is a bonus invader
	 */
	public void fireBonus(InvaderSprite oneSprite)
	{
		// Levels that disallow bonuses drop nothing.
		if (m_CurrentInvaderLevel.isBonusAllowed())
		{
			AbstractSprite newSprite = newBonusSprite(oneSprite);

			// A null result means no bonus this time. A non-null sprite has already been activated
			// and added by its factory, so it only needs placing here.
			if (newSprite != null)
			{
				// The bonus is centred horizontally on the invader, with its vertical midpoint on
				// the invader's bottom edge.
				newSprite.setPosition(
					oneSprite.x + oneSprite.getWidth()/2 - newSprite.getWidth() / 2,
					oneSprite.y + oneSprite.getHeight() - newSprite.getHeight() / 2);
			}
		}
	}

	/** Fire an invader bomb for a specific space invader. */
	public void fireInvaderBomb(InvaderSprite sprite)
	{
		m_CurrentInvaderLevel.initialiseInvaderBombSprite(this, sprite);
	}
	
	/** This is the fire event for the nova bomb. */
	private void fireNovaBomb()
	{
		if (!m_Base.isActive())
		{
			return;
		}

		if (m_Base.isDying())
		{
			return;
		}

		if (m_ResetLevel)
		{
			return;
		}
		
		bigBaseMissile = createNovaBomb();
		addSprite(bigBaseMissile);
		
		//calc the position of the bomb, centred above the base
		bigBaseMissile.setPosition(
			m_Base.x + (m_Base.getWidth() - bigBaseMissile.getWidth()) / 2,
			m_Base.y - bigBaseMissile.getHeight());
		bigBaseMissile.setActive(true);

		playSound(1);
		
		// Clearing the flag makes one press launch one nova.
		bigFireButtonActive = false;
	}
	
	/** Indicates that the player has pressed the button to use a nova bomb weapon */
	public void fireNovaBombPressed()
	{
		// A reserve nova is spent at the moment of the press, and the launch itself happens on the
		// next moveSprites tick. No new nova can be armed while bigBaseMissile is set. Only
		// resetBigBaseMissileSprite clears it.
		if (bigBaseMissile == null)
		{
			if (bonusReserve.containsKey(BonusNovaBombSprite.class))
			{
				//take a bomb from the reserve		
				Vector spriteVector = (Vector) bonusReserve.get(BonusNovaBombSprite.class);
				
				// Emptied stacks stay in the table as keys, so the size has to be checked.
				if (spriteVector.size() > 0)
				{
					//remove the current element
					spriteVector.removeElementAt(0);
					bigFireButtonActive = true;
				}
			}
		}
	}

	/** Indicates that the player has released the button to use a nova bomb weapon */
	public void fireNovaBombReleased()
	{
		if (bigBaseMissile != null)
		{
			if (bigBaseMissile.isActive() && !bigBaseMissile.isDying())
			{
				// Releasing the button cuts the nova short. The reference is kept until
				// resetBigBaseMissileSprite is called.
				bigBaseMissile.setActive(false); 		
			}
		}
	}
	
	
	/** This is called when the user presses the fire button. */
	public void firePressed()
	{
		if (!fireButtonActive)
		{
			hasFired = false;
			fireButtonActive = true;	
		}
	}
	
	/** This is called when the user releases the fire button. */
	public void fireReleased()
	{
		fireButtonActive = false;
	}

	/** Creates a timebomb based on the specific invader */
	public void fireTimebomb(InvaderSprite sprite)
	{
		if (m_CurrentInvaderLevel.isBonusAllowed())
		{
			if (difficultyOptions.isTimebombAllowed())
			{
				TimebombSprite newSprite = new TimebombSprite();

				newSprite.reset();
				newSprite.setActive(true);
				newSprite.setStrength(sprite.initialStrength);
				newSprite.setScore(sprite.score);
				// The timebomb is placed the same way as a bonus, and it takes over the invader's
				// initial strength and score.
				newSprite.setPosition(
					sprite.x + sprite.getWidth()/2 - newSprite.getWidth() / 2,
					sprite.y + sprite.getHeight() - newSprite.getHeight() / 2);

				addSprite(newSprite);
			}
		}
	}

	/** Turn the sound on / off based on current state. */
	public void flipSoundStatus()
	{
		setSoundStatus(!m_SoundActive);
	}

	/** Return a vector with all sprites in the invader section of the screen. */
	public AbstractSprite[] getAllSprites()
	{
		return allSprites;
	}

	/** This returns the base sprite. */
	public AbstractSprite getBase()
	{
		return m_Base;
	}

	/** Indicate what bomb is currently being used at the base. */
	public Bomb getBombAt(int number)
	{
		return m_Bombs[number];
	}

	/** Return the current bomb that can be fired from the base. */
	public int getCurrentBomb()
	{
		return m_CurrentBomb;
	}

	/**
	 * Return the current difficulty level as selected at the start of the game
	 */
	public DifficultyOptions getDifficultyOptions()
	{
		// Without a selected difficulty, the defaults are installed and kept.
		if (difficultyOptions == null)
		{
			//means there has been a problem, return the default difficulty option settings
			setDifficultyOptions(new DifficultyOptions());
		}

		return difficultyOptions;
	}

	/**
	 * Given the number of the invader, return the list of all the bombs it has
	 * fired.
	 */
	public Vector getInvaderBomb(int number)
	{
		return m_AllInvaderRockets[number];
	}

	/** Return the Level of the game, 1 = level 1. */
	public int getLevel()
	{
		return m_Level;
	}

	/** Return the maximum number of bombs the could be fired at any one time. */
	public int getMaxBombs()
	{
		return m_MaxBombs;
	}

	/** Return the number of bomb sprites that the user has available. */
	public int getNumberBombSprites()
	{
		return m_Bombs.length;
	}

	/** Return the current score. */
	public int getScore()
	{
		return m_Score;
	}

	/** Return the sound status, true meaning that sound is currently on. */
	public boolean getSoundStatus()
	{
		return m_SoundActive;
	}

	/** Increases the number of bombs the user can fire by one. */
	public void increaseBombs()
	{
		m_MaxBombs++;
	}

	/**
	 * Add one to the current number of lives. Wow, that would be cheating, but
	 * go for it!!!
	 */
	public void increaseLifes()
	{
		m_Lives++;
	}

	/** Increase the score by the amount of points specified. */
	public void increaseScore(int score)
	{
		m_Score += score;
	}

	/** This is called once by the Main routine the first time the application is run. */
	public void initialise(Javaders mainForm, Vector sounds)
	{
		ImageManager images = ImageManager.getSingleton();
		
		// Every weapon method indexes this table by m_CurrentBomb, so these must be filled before
		// any firing happens.
		m_Bombs[0] = new Bomb(images.getSpriteGraphic("bomb_vert"), 1, 1, 1);
		m_Bombs[1] = new Bomb(images.getSpriteGraphic("basemissile"), 2, 2, 3);
		m_Bombs[2] = new Bomb(images.getSpriteGraphic("bomb_dir"), 5, 3, 5);
		m_Bombs[3] = new Bomb(images.getSpriteGraphic("bomb_super"), 10, 2, 25);

		m_ParentWindow = mainForm;
		
		m_ScreenWidth = 640;
		m_ScreenHeight = 480;
		// Component.getGraphics returns null until the window is displayable, so this must run
		// once the window is shown. The font metrics are needed later by setMarqueeMessage.
		Graphics g = mainForm.getGraphics();
		//Create the objects that hold the info for each font.
		m_ScoreFontMetrics = g.getFontMetrics(m_ScoreFont);
		m_ScoreFontHeight = m_ScoreFontMetrics.getHeight();
		m_SmallScoreFontMetrics = g.getFontMetrics(m_SmallScoreFont);
		m_SmallScoreFontHeight = m_SmallScoreFontMetrics.getHeight();

		//set up the base sprite
		m_Base = new BaseSprite();
		m_Base.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("base"));

		m_AllSounds = sounds;
		//create the array containing the stars for the star field.
		m_Stars = new int[NUMBEROFSTARS][3];
		//select a random position for the star.
		for (int i = 0; i < NUMBEROFSTARS; ++i)
		{
			m_Stars[i][0] = (int) (Math.random() * m_ScreenWidth);
			m_Stars[i][1] = (int) (Math.random() * m_ScreenHeight);
			// This yields 0 or 1, plus 2, times 5, so the rate is always 10 or 15. paintStarField
			// relies on exactly those two values.
			m_Stars[i][2] = (((int) (Math.random() * 2)) + 2) * 5; // Choose the proportion of the max rate to use
		}

		// reset() needs the base sprite and the screen size set up above.
		reset();

		// The flag is set directly so that no "Sound on" marquee appears at start-up.
		if ("on".equalsIgnoreCase(GameOptions.instance.getProperty("sound")))
		{
			m_SoundActive = true;
		}
	}

	/** Initialises the base bomb to be used for the currently selected weapon. */
	private void initialiseBaseBombSprite(BaseBombSprite bombSprite)
	{
		// The graphic, strength and offsets are reapplied because a pooled bomb may last have been
		// fired with another weapon or in another direction.
		bombSprite.reset();
		bombSprite.setActive(true);
		bombSprite.setSpriteGraphic(m_Bombs[m_CurrentBomb].spriteGraphic);
		bombSprite.setStrength(m_Bombs[m_CurrentBomb].strength);
		bombSprite.setOffsets(0, -GameOptions.instance.baseBombYMovement);
	}

	/** This goes through the array of sprites on the level and resets them all. */
	public void initialiseSprites()
	{
		// Cacheable sprites are reset and packed to the front in their existing order. All other
		// sprites are dropped. For example, slots [A cacheable, B not, C cacheable] become [A, C,
		// empty].
		int nextSlot = 0;
		
		//resets all of the current sprites ready for the next level
		for (int i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] != null)
			{
				if (allSprites[i].isCacheable())
				{
					allSprites[i].reset();
					if (nextSlot != i)
					{
						allSprites[nextSlot] = allSprites[i];
						allSprites[i] = null;
					}
					nextSlot++;
				}
				else
				{
					allSprites[i] = null;
				}
			}
		}
	}

	public boolean isContinuousFire()
	{
		return continuousFire;
	}

	/** Returns true if the starfield is to be shown on the screen */
	public boolean isShowStarfield()
	{
		return showStarfield;
	}
	
	/** Lose 1 life, this is called by the collision handler when the base collides with an invader. */
	public void loseLife()
	{
		//deduct a life from the remaining number of lives.
		m_Lives--;
		//deactivate the base.
		m_Base.setActive(false);

		// The weapon is downgraded before the base comes back. Lives are not floored here.
		resetWeaponUsingReserve();
		bigFireButtonActive = false;
	}

	/**
	 * Set the target position of the base from the current mouse location. The y
	 * value is only used when vertical movement is allowed.
	 */
	public void moveBase(int mX, int mY)
	{
		int newX;

		// Handle the base trying to go off the left or right of the screen
		newX = mX - (m_Base.getWidth() / 2);
		// The pointer is taken as the base's centre and clamped to 10 pixels from either edge. On
		// a 640 screen with a base 40 wide, the range is 10 to 590.
		if (newX < 10)
		{
			m_BaseTargetPosition = 10;
		}
		else
		{
			if (newX > m_ScreenWidth - m_Base.getWidth() - 10)
			{
				m_BaseTargetPosition = m_ScreenWidth - m_Base.getWidth() - 10;
			}
			else
			{
				m_BaseTargetPosition =  newX;
			}
		}

		//keep track of the vertical movement also
		if (m_CurrentInvaderLevel.isBaseVerticalMovementAllowed())
		{
			// Handle the base trying to go off the top or bottom of the screen
			if (mY < 10)
			{
				// The y value is used as given, not centred, and is clamped to 10 pixels from the
				// top and bottom.
				baseTargetYPosition = 10;
			}
			else
			{
				if (mY > m_ScreenHeight - m_Base.getHeight() - 10)
				{
					baseTargetYPosition = m_ScreenHeight - m_Base.getHeight() - 10;
				}
				else
				{
					baseTargetYPosition = mY;
				}
			}
		}
		
	}

	/** This moves the base down, used in couple of the levels */
	public void moveBaseDown()
	{
		if (!m_Base.isDying())
		{
			// Up and down input is ignored on levels that do not allow vertical movement.
			if (m_CurrentInvaderLevel.isBaseVerticalMovementAllowed())
			{
				baseVerticalDirection = 1;			
			}
		}
	}

	/** This moves the base to the left, the base constantly moves until the user presses stop movement */
	public void moveBaseLeft()
	{
		if (!m_Base.isDying())
		{
			m_BaseDirection = -1;
		}
	}

	/** This moves the base to the right, the base constantly moves until the user presses stop movement */
	public void moveBaseRight()
	{
		if (!m_Base.isDying())
		{
			m_BaseDirection = 1;
		}
	}

	/** This moves the base up, used in couple of the levels */
	public void moveBaseUp()
	{
		if (!m_Base.isDying())
		{
			if (m_CurrentInvaderLevel.isBaseVerticalMovementAllowed())
			{
				baseVerticalDirection = -1;			
			}
		}
	}
	
	/**
	 * Move the sprites on the screen one level. Handles resetting back to the
	 * start of the level if all sprites have been blasted.
	 */
	public boolean moveSprites()
	{
		//see if the current level has finished
		if (!m_CurrentInvaderLevel.moveSprites(this, m_ResetLevel))
		{
			//test has failed, we have some aliens left and they have dropped down off
			//the bottom of the screen. Return false to indicate this and leave
			return false;			
		}
		
		// Move the hero. First, find out whether the hero needs to move at all (depending on the current interaction mode).
		// Then handle the end of the level display, then handle movement.
		if (!m_ResetLevel)
		{
			// Roughly one chance in a thousand per tick to spawn a mothership, and only outside
			// level changes.
			if (Math.random() < 0.001)
				startMotherShip();
			if (!m_Base.isDying())
			{
				int baseXPos = m_Base.x;
				int baseYPos = m_Base.y;
				int baseXMovement = 0;
				int baseYMovement = 0;

				switch (m_InteractionMode)
				{
					case KEYBOARD :

						baseXMovement = m_BaseDirection;
						// Keyboard movement applies the step straight to the position each tick,
						// 12 pixels per tick at the default speed, with no easing toward a target.
						int xPosition = baseXPos + (baseXMovement * m_BaseMovementSpeed);
						int yPosition = baseYPos + (baseVerticalDirection * m_BaseMovementSpeed);

						// Handle the base trying to go off the left or right of the screen
						if (xPosition < 25)
						{
							// Keyboard movement keeps 25 pixels from each side edge and can use
							// the full height.
							m_BaseTargetPosition = 25;
						}
						else
						{
							if (xPosition > m_ScreenWidth - m_Base.getWidth() - 25)
							{
								m_BaseTargetPosition = m_ScreenWidth - m_Base.getWidth() - 25;
							}
							else
							{
								m_BaseTargetPosition =  xPosition;
							}
						}

						//handle the base trying to go off the top or bottom of the screen
						if (yPosition < 0)
						{
							baseTargetYPosition = 0;
						}
						else
						{
							if (yPosition > m_ScreenHeight - m_Base.getHeight())
							{
								baseTargetYPosition = m_ScreenHeight - m_Base.getHeight();
							}
							else
							{
								baseTargetYPosition = yPosition;
							}
						}

						m_Base.setPosition(m_BaseTargetPosition, baseTargetYPosition);
						break;

					case MOUSE :

						//only move when the base is far enough from the target position
						if (Math.abs(baseXPos - m_BaseTargetPosition) > 10)
						{
							// There is a 10-pixel dead zone. A 12-pixel step from 11 pixels away
							// overshoots to 1 pixel, which is inside the zone, so the base stops.
							baseXMovement = m_BaseTargetPosition < baseXPos ? -1 : 1;
						}

						if (Math.abs(baseYPos - baseTargetYPosition) > 10)
						{
							baseYMovement = baseTargetYPosition < baseYPos ? -1 : 1;
						}

						//move one unit at a time in the correct direction
						m_Base.setPosition(
							baseXPos + (baseXMovement * m_BaseMovementSpeed),
							baseYPos + (baseYMovement * m_BaseMovementSpeed));
						break;
				}

				//fire while the fire button is held and either continuous fire is due
				//or the single shot for this button press has not been fired yet
				if ((fireButtonActive) && 
				    ((continuousFire && continuousFireDelay++ == 2) ||
				     (!hasFired)))
				{
					// Fires on the first tick of each press, since firePressed clears hasFired. In
					// continuous mode it also fires whenever the counter reaches 2; fire() sets
					// the counter back to 0, so a held button fires on every third tick. The
					// counter is bumped on every tick while the button is held, even on ticks that
					// fire through the single-shot path.
					fire();
				}
				
				//CHECK THE CURRENT STATUS OF THE BIG FIRE BUTTON, THE nova BOMB
				if (bigFireButtonActive && bigBaseMissile == null)
				{
					fireNovaBomb();
				}

				// Move the stars one tick
				float xMovementFactor = Math.abs(baseXMovement / GameOptions.instance.starfieldOffset);
				// Stars drift opposite to the base's horizontal movement, giving a parallax
				// effect.
				int xOffset = baseXMovement >= 0 ? 1 : -1;

				for (int i = 0; i < NUMBEROFSTARS; i++)
				{
					m_Stars[i][0] -= ((int) (m_Stars[i][2] * xMovementFactor) * xOffset);
					if (m_Stars[i][0] < 0)
					{
						m_Stars[i][0] += m_ScreenWidth;
					}
					if (m_Stars[i][0] > m_ScreenWidth)
					{
						m_Stars[i][0] -= m_ScreenWidth;
					}
				}
			}
		}
		
		//everything went okay, player still has aliens to kill and they themselves are above the 
		//base, return true for okay to caller knows and returns to normal mode of play
		return true;
	}

	/** Handles the move between levels, moves the base and the invader position. */
	private void movingOn()
	{
		if (m_ResetLevel)
		{
			// A level change runs in two phases, one step per real cycle. First the base climbs
			// until it is within one step of the top, and the next level is loaded off-screen.
			// Then the base descends and the invaders move down with it.
			int direction = GameOptions.instance.movingOnYMovement;

			// We have just moved the base to a new area, so now we need to do the invaders
			m_MessageDelay = 20;

			//move the base up or down depending on the stage of the move
			m_Base.setPosition(m_Base.x, m_Base.y + (m_BaseResetUp ? -direction : direction));
			
			//only move the space invader positions if the base is being raised into view
			if (!m_BaseResetUp)
			{
				// The invaders move only during the descent. They shift by the same step as the
				// base, so they cover the same distance as the base.
				AbstractSprite oneSprite = null;
				for (int i = 0; i < allSprites.length; i++)
				{
					oneSprite = allSprites[i];
					
					if (oneSprite != null)
					{
						if (oneSprite.isInvader())
						{
							oneSprite.setPosition(oneSprite.x, oneSprite.y + direction);
						}						
					}
				}
			}

			// Loading the level here makes resetInvaderPositions see m_ResetLevel true and place
			// the invaders above the screen.
			if (m_Base.y <= direction)
			{
				//let the alien positions and move pattern be set ready for the next level
				resetInvaderPositions();
				m_BaseResetUp = false;
			}

			// The transition ends only when the base reaches exactly the bottom row, so the
			// descent has to land on that row.
			if (m_Base.y == m_ScreenHeight - m_Base.getHeight() && !m_BaseResetUp)
			{
				//we've finished, let the code start again before
				m_ResetLevel = false;
				bigFireButtonActive = false;
			}
		}
		else
		{
			// The first call only arms the transition. m_ResetLevel then blocks firing, mothership
			// spawns and base input, and speeds up the starfield until the descent ends. The reset
			// branch sets m_MessageDelay back to 20 on every step, so this banner stays up for the
			// whole move.
			m_Message = "Moving on...";
			m_ResetLevel = true;
			m_BaseResetUp = true;
		}
	}
	
	/** Creates a bonus continuous fire sprite either cloned or brand new. */
	public BonusContinuousFireSprite newBonusContinuousFireSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		// The factory reuses an inactive sprite of the same class and graphic rather than
		// allocating a new one. Non-cacheable sprites are cleared from the array once painted
		// inactive, so reuse mostly finds cacheable ones.
		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusContinuousFireSprite 
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_continuous"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusContinuousFireSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusContinuousFireSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_continuous"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusContinuousFireSprite) oneSprite;
	}
	
	/** Creates a bonus double fire sprite either cloned or brand new. */
	public BonusDoubleFireSprite newBonusDoubleFireSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusDoubleFireSprite 
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_double"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusDoubleFireSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusDoubleFireSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_double"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusDoubleFireSprite) oneSprite;
	}

	/** Creates a bonus extra bomb sprite either cloned or brand new. */
	public BonusExtraBombSprite newBonusExtraBombSprite(InvaderSprite parentSprite)
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusExtraBombSprite
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_bomb"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				// A reused sprite is re-linked to the invader that dropped it this time.
				allSprites[i].parentSprite = parentSprite;
				return (BonusExtraBombSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusExtraBombSprite(parentSprite);
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_bomb"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusExtraBombSprite) oneSprite;
	}
	/** Creates a bonus gold score sprite either cloned or brand new. */
	public BonusGoldScoreSprite newBonusGoldScoreSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusGoldScoreSprite
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_gold"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusGoldScoreSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusGoldScoreSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_gold"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusGoldScoreSprite) oneSprite;
	}
	/** Creates a bonus green score sprite either cloned or brand new. */
	public BonusGreenScoreSprite newBonusGreenScoreSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusGreenScoreSprite
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_green"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusGreenScoreSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusGreenScoreSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_green"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusGreenScoreSprite) oneSprite;
	}

	/** Creates a bonus kill all sprite either cloned or brand new. */
	public BonusKillSprite newBonusKillSprite()
	{
		AbstractSprite oneSprite = null;

		for (int i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusKillSprite
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_kill"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusKillSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusKillSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_kill"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusKillSprite) oneSprite;
	}

	/** Creates a bonus life sprite either cloned or brand new. */
	public BonusLifeSprite newBonusLifeSprite(InvaderSprite parentSprite)
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusLifeSprite
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_life"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				allSprites[i].parentSprite = parentSprite;
				return (BonusLifeSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusLifeSprite(parentSprite);
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_life"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusLifeSprite) oneSprite;
	}
	
	/** creates a bonus nova bomb either cloned or new */
	public BonusNovaBombSprite newBonusNovaBombSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusNovaBombSprite
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_nova"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusNovaBombSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusNovaBombSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_nova"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusNovaBombSprite) oneSprite;
	}
	
	/** Creates a bonus silver score sprite either cloned or brand new. */
	public BonusSilverScoreSprite newBonusSilverScoreSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusSilverScoreSprite 
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_silver"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusSilverScoreSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusSilverScoreSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_silver"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusSilverScoreSprite) oneSprite;
	}

	/** Creates a bonus single fire sprite either cloned or brand new. */
	public BonusSingleFireSprite newBonusSingleFireSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusSingleFireSprite 
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_single"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusSingleFireSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusSingleFireSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_single"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusSingleFireSprite) oneSprite;
	}


	/**
	 * This will randomly allocate the next bonus to fire based on the
	 * availability.
	 */
	private AbstractBonusSprite newBonusSprite(InvaderSprite parentSprite)
	{
		// The value ranges over 0 to 72. The weights are life 10, extra bomb 25, single fire 5,
		// continuous 5, double 5, triple 5, super 5, kill 5, nova 3 and green 5, out of 73 in
		// total.
		int bonusToFire = (int) (Math.random() * 73);

		if (bonusToFire < 10)
		{
			//extra life
			return newBonusLifeSprite(parentSprite);
		}
		else
		{
			if (bonusToFire < 35)
			{
				//extra base missile
				return newBonusExtraBombSprite(parentSprite);
			}
			else
			{
				if (bonusToFire < 40)
				{
					//single fire reset
					return newBonusSingleFireSprite();
				}
				else
				{
					if (bonusToFire < 45)
					{
						//add the continuous fire icon
						return newBonusContinuousFireSprite();
					}
					else
					{
						// The double, triple and super bonuses appear only once m_MaxBombs reaches
						// that weapon's bombsRequired. Otherwise this roll produces no bonus and
						// the method returns null.
						if (bonusToFire < 50)
						{
							//only let them fire if they have the current weapon AND when they get the
							//appropriate bonus they have the weapon, duh! it's so simple
							if (getMaxBombs() >= m_Bombs[1].bombsRequired)
							{
								//add the double fire icon
								return newBonusDoubleFireSprite();
							}
						}
						else
						{
							if (bonusToFire < 55)
							{
								//only let them fire if they have the current weapon AND when they get the
								//appropriate bonus they have the weapon, duh! it's so simple
								if (getMaxBombs() >= m_Bombs[2].bombsRequired)
								{
									//add the triple fire icon to the screen at the location of the current invader
									return newBonusTripleFireSprite();
								}
							}
							else
							{
								if (bonusToFire < 60)
								{
									//only let them fire if they have the current weapon AND when they get the
									//appropriate bonus they have the weapon, duh! it's so simple
									if (getMaxBombs() >= m_Bombs[3].bombsRequired)
									{
										//add the super fire icon to the screen at the location of the current invader
										return newBonusSuperBombSprite();
									}
								}
								else if (bonusToFire < 65)
								{
									return newBonusKillSprite();
								}
								else if (bonusToFire < 68)
								{
									return newBonusNovaBombSprite();
								}
								else if (bonusToFire < 73)
								{
									return newBonusGreenScoreSprite();
								}
								else
								{
									return null;
								}								
							}
						}
					}
				}
			}
		}
	
		// Reached only when a weapon bonus was rolled but not yet earned.
		return null;
	}

	/** Creates a bonus super bomb sprite either cloned or new. */

	public BonusSuperBombSprite newBonusSuperBombSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusSuperBombSprite
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_super"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusSuperBombSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusSuperBombSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_super"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusSuperBombSprite) oneSprite;
	}

	/** Creates a bonus triple fire sprite either cloned or brand new. */
	public BonusTripleFireSprite newBonusTripleFireSprite()
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] instanceof BonusTripleFireSprite 
				&& !allSprites[i].isActive() 
				&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase("bonus_triple"))
			{
				allSprites[i].reset();
				allSprites[i].setActive(true);
				return (BonusTripleFireSprite) allSprites[i];
			}
		}

		//create a minimal clean sprite and link that to the bonus
		oneSprite = new BonusTripleFireSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("bonus_triple"));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (BonusTripleFireSprite) oneSprite;
	}

	/**
	 * Returns an inactive invader bomb with the given graphic, or creates a new one.
	 */
	public InvaderBombSprite newInvaderBomb(String graphicDescription)
	{
		AbstractSprite oneSprite = null;

		int i = 0;

		for (i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] != null)
			{
				if (allSprites[i].isInvaderBomb())
				{
					// Invader bombs are pooled by graphic ID as well as by type, so each bomb
					// graphic keeps its own pool.
					if (!allSprites[i].isActive() 
						&& allSprites[i].spriteGraphic.getID().equalsIgnoreCase(graphicDescription))
					{
						allSprites[i].reset();
						allSprites[i].setActive(true);
						return (InvaderBombSprite) allSprites[i];						
					}
				}
			}
		}

		//create a minimal clean sprite
		oneSprite = new InvaderBombSprite();
		oneSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic(graphicDescription));
		oneSprite.reset();
		oneSprite.setActive(true);
		addSprite(oneSprite);

		return (InvaderBombSprite) oneSprite;
	}

	/** This paints all sprites to the screen. */
	public int paint(Graphics g, int statusCycle)
	{
		// Only statusCycle 0 is a real step. Other cycles just repaint without moving or animating
		// anything.
		boolean step = statusCycle == 0;

		if (step)
		{
			//only move if it is a real cycle
			step = moveSprites();
		}
		
		if (drawOutlines)
		{
			g.setColor(Color.white);
			g.drawRect(m_CurrentInvaderLevel.m_Left, m_CurrentInvaderLevel.m_Top, m_CurrentInvaderLevel.m_Right - m_CurrentInvaderLevel.m_Left, m_CurrentInvaderLevel.m_Bottom - m_CurrentInvaderLevel.m_Top);
		}
		
		if ((m_ActiveCount == 0) 
			|| m_ResetLevel)
		{
			if (statusCycle == 0)
			{
				movingOn();
			}
		}

		// The stars and labels are painted before the sprites so that they sit behind them.
		paintStarField(g);
		paintScore(g, step);
		
		paintBonusReserve(g);
		paintBombCount(g);

		//paint the invaders first, then the other sprites
		paintSprites(g, true, step);
		// The invaders are painted first and the other sprites over them. The base is painted
		// last, so it stays on top.
		paintSprites(g, false, step);

		// Now handle the base
		m_Base.preProcess(this);
		m_Base.paintSprite(g);
		
		if (step)
		{
			m_Base.setNextImage();
		}

		
		// The banner shows for delay+1 frames, so a delay of 20 shows for 21 frames.
		if (m_MessageDelay-- >= 0)
		{
			g.setColor(Color.white);
			g.setFont(m_ScoreFont);
			g.drawString(m_Message, (m_ScreenWidth / 2) - (m_ScoreFontMetrics.stringWidth(m_Message) / 2), 175);
		}
		
		if (m_MarqueeMessage.length() != 0)
		{
			g.setColor(Color.white);
			g.setFont(m_ScoreFont);
			g.drawString(m_MarqueeMessage, m_MarqueeMessageCurrentPosition, 225);
			m_MarqueeMessageCurrentPosition -= GameOptions.instance.marqueeMovement;
			// The marquee is cleared once its right end has scrolled past the left edge.
			if (m_MarqueeMessageCurrentPosition + m_MarqueeMessageLength < 0)
			{
				m_MarqueeMessage = "";
			}
		}
		// Invaders landed is reported only on a real step whose movement failed. Otherwise the
		// result depends on lives alone, and any count of 0 or less means no more lives.
		return (step || statusCycle != 0) ? (m_Lives > 0 ? GAMESTATUS_ACTIVE : GAMESTATUS_NOMORELIVES) : GAMESTATUS_INVADERSLANDED;
	}

	/** Paint the number of bombs onto the screen. */
	public void paintBombCount(Graphics g)
	{
		g.setFont(m_SmallScoreFont);
		g.setColor(Color.yellow);
		g.drawString("Bombs", 10, m_ScreenHeight - m_SmallScoreFontHeight);

		g.setColor(Color.white);
		g.drawString("" + m_MaxBombs, 10, m_ScreenHeight);
	}

	/** This draws all of the bonus held in reserve for use by the user. */
	public void paintBonusReserve(Graphics g)
	{
		// This counts keys, and a key may hold an empty stack. Empty stacks are skipped further
		// down.
		if (bonusReserve.size() <= 0)
		{
			return;
		}
	
		String reserveLevel = null;
		Vector spriteVector = null;
		AbstractSprite reserveSprite = null;
		// The reserve icons are laid out right to left from the right edge. Each takes the width
		// of its count text plus the sprite width plus 10 pixels.
		int xPos = m_ScreenWidth;
		Class spriteKey = null;

		//paint the reserve at the bottom of the screen on the right
		g.setColor(Color.white);
		g.setFont(m_SmallScoreFont);
	
		// The icon order follows Hashtable enumeration, which is unspecified and may change as
		// keys are added.
		Enumeration iter = bonusReserve.keys();

		while (iter.hasMoreElements())
		{
			spriteKey = (Class) iter.nextElement();
			spriteVector = (Vector) bonusReserve.get(spriteKey);

			if (spriteVector.size() > 0)
			{
				reserveSprite = (AbstractSprite) (spriteVector.elementAt(0));
	
				reserveLevel = " x " + spriteVector.size();
	
				xPos -= m_SmallScoreFontMetrics.stringWidth(reserveLevel) + reserveSprite.getWidth() + 10;
				reserveSprite.setPosition(xPos, m_ScreenHeight - reserveSprite.getHeight());
	
				reserveSprite.paintSprite(g);
				g.drawString(reserveLevel, xPos + reserveSprite.getWidth(), m_ScreenHeight - reserveSprite.getHeight() / 3);
			}
		}
	}

	/** Paint the current score, the highscore and lives left onto the screen. */
	public void paintScore(Graphics g, boolean increaseFrame)
	{
		int cursorPos;
		cursorPos = (m_ScreenWidth - m_SmallScoreFontMetrics.stringWidth("Current Highscore")) / 2;
		int cursorPos2 = m_ScreenWidth - m_SmallScoreFontMetrics.stringWidth("Lives") - 10;
		//display the labels at the top of the screen
		g.setFont(m_SmallScoreFont);
		g.setColor(Color.yellow);
		g.drawString("Score", 10, m_SmallScoreFontHeight);
		g.drawString("Current Highscore", cursorPos, m_SmallScoreFontHeight);
		g.drawString("Lives", cursorPos2, m_SmallScoreFontHeight);

		g.setColor(Color.white);
		g.drawString("" + m_Score, 10, m_SmallScoreFontHeight * 2);
		g.drawString("" + m_Lives, m_ScreenWidth - m_SmallScoreFontMetrics.stringWidth("" + m_Lives) - 10, m_SmallScoreFontHeight * 2);

		//lookup table & highest high score for the given difficulty level
		HighScoreItem highestScore = m_ParentWindow.getHighScoreManager()
			.getHighScoreTable(difficultyOptions.getDifficultyDescription()).getHighScoreItemAt(0);
		
		if (highestScore != null)
		{
			g.drawString("" + highestScore.getScore(), (m_ScreenWidth - m_SmallScoreFontMetrics.stringWidth("" + highestScore.getScore())) / 2 , m_SmallScoreFontHeight*2);
		}
	}

	/** This will go through the array of sprites and paint it onto the screen. */
	public void paintSprites(Graphics g, boolean paintInvaders, boolean step)
	{
		AbstractSprite oneSprite = null;

		//work down from the top of the array because there will be more invaders than sprites
		for (int i = allSprites.length - 1; i >= 0; i--)
		{
			// The array is walked from the top down, and each sprite's own index is passed to
			// doYourStuff.
			oneSprite = allSprites[i];

			if (oneSprite != null)
			{
				if (oneSprite.isInvader() == paintInvaders)
				{
					//only bother processing if the sprite is active, but always draw it if it is

					if (oneSprite.isActive())
					{
						// A sprite whose preProcess returns false is neither drawn nor moved this
						// frame.
						if (oneSprite.preProcess(this))
						{
							oneSprite.paintSprite(g);

							if (drawOutlines)
							{						
								oneSprite.paintOutline(g);
							}
							
							if (step)
							{
								//do the movement processing on each sprite
								oneSprite.setNextImage();
								oneSprite.doYourStuff(this, i);
							}
						}
					}
				}

				//clean up the sprites that are no longer visible on the screen
				if (!oneSprite.isCacheable() && !oneSprite.isActive())
				{
					// Inactive sprites that are not cacheable are dropped here. Cacheable ones
					// keep their slot so that the factories can reuse them.
					allSprites[i] = null;
				}
			}
		}
	}

	/** This controls the display of the stars on the starfield. **/
	private void paintStarField(Graphics g)
	{
		if (!showStarfield)
		{
			return;
		}

		for (int i = 0; i < NUMBEROFSTARS; i++)
		{
			// The stars fall at their own rate, either 10 or 15, scaled by the fast factor during
			// a level change and by the slow factor otherwise.
			m_Stars[i][1] = (int) (m_Stars[i][1] + m_Stars[i][2] * (m_ResetLevel ? GameOptions.instance.starfieldFast : GameOptions.instance.starfieldSlow));

			switch (m_Stars[i][2])
			{
				// A rate of 15 draws two diagonal strokes and then falls through to the centre
				// point as well. A rate of 10 draws the point alone.
				case 15 : //long streaks
					g.drawLine(m_Stars[i][0] - 1, m_Stars[i][1], m_Stars[i][0], m_Stars[i][1] - 1);
					g.drawLine(m_Stars[i][0], m_Stars[i][1] + 1, m_Stars[i][0] + 1, m_Stars[i][1]); 
				case 10 : //short streaks - medium
					g.drawLine(m_Stars[i][0], m_Stars[i][1], m_Stars[i][0], m_Stars[i][1]);
			} // switch

			// One subtraction is enough to wrap while a star moves less than a screen height per
			// frame.
			if (m_Stars[i][1] > m_ScreenHeight)
			{
				m_Stars[i][1] -= m_ScreenHeight;
			}
		}
	}

	/** Play a sound clip using the parent window. */
	public void playSound(int soundNo)
	{
		if (m_SoundActive)
		{
			m_ParentWindow.playAudioClip(soundNo);
		}
	}

	/** Given the sprite, remove it from the vector that holds the sprites. */
	public void removeSprite(AbstractSprite oneSprite)
	{
		for (int i = 0; i < allSprites.length; i++)
		{
			if (allSprites[i] == oneSprite)
			{
				allSprites[i] = null;
				return;
			}
		}
	}

	/** This is intended to reset the game state so a new game can start */
	public void reset()
	{
		m_Score = 0;
		m_Level = 0;
		m_Lives = 3;
		//always allow a single bomb to be fired at the beginning of the game.
		m_MaxBombs = 1;
		m_CurrentBomb = 0;

		stopBase();
		
		m_ResetLevel = false;
		m_BaseResetUp = false;
		continuousFire = false;
		fireButtonActive = false;
		bigFireButtonActive = false;

		// The level counter has just been set to 0, so this loads the first level and leaves
		// m_Level at 1.
		resetSprites();

		//given that there are no sprites, force the level into resetting,
		//which will pull in the current level data, set it to just undertake
		//the move on code. Not pretty but it will work.
		setActiveCount(99);
	}
	
	/** reset the base to the start position at the bottom of the screen */
	private void resetBasePosition()
	{
		// The base starts at x 0 and sits on the bottom row.
		m_BaseTargetPosition = 0;
		baseTargetYPosition = m_ScreenHeight - m_Base.getHeight();
		m_Base.setPosition(m_BaseTargetPosition, baseTargetYPosition);
	}

	/** cleans up any instance of the nova missile */
	public void resetBigBaseMissileSprite()
	{
		bigBaseMissile = null;
	}
	
	/** This method is intended to clean up all bonus sprites */
	public void resetBonusReserve()
	{
		bonusReserve.clear();
	}
	
	/** Resets the game to a random level and weapon for the demonstration. */
	public void resetForDemonstration()
	{
		reset();
		// Levels 0 to 24 are possible, then 3 to 12 bombs and weapons 0 to 3, which matches the
		// four m_Bombs slots.
		setLevel((int) (Math.random() * 25));
		ensureMinimumBombs(((int) (Math.random() * 10)) + 3);
		setCurrentBomb((int) (Math.random() * 4));
		// The level is loaded a second time, so the randomly chosen level replaces the one that
		// reset() loaded.
		resetSprites();
	}
	
	/** Reinitialise the invader sprites in their correct position (ie on the top of the base. */
	private void resetInvaderPositions()
	{
		// The start offset mirrors the distance the base still has to descend. With a screen 480
		// high, a base 30 high and the base at y 5, the invaders start at -445. They then reach 0
		// when the base has fallen 445 pixels to y 450.
		int invaderStartY = 0;
		
		//if we are resetting the level then move up the correct no of pixels by reseting the invader position
		//up the screen so they crawl down to the correct position at the top of the screen
		if (m_ResetLevel)
		{
			//move the opening position of the invaders out of view off the top of the page.
			invaderStartY = (-m_ScreenHeight + m_Base.getHeight() + m_Base.y);
		}
		
		//initialise the graphics for the current level
		m_CurrentInvaderLevel = InvaderLevelManager.getSingleton().initialiseGraphics(this, m_Level, invaderStartY);

		// The level is loaded with the old value of m_Level and m_Level is incremented afterwards.
		// So the loader sees a zero-based index and getLevel returns 1 for the first level.
		m_Message = m_CurrentInvaderLevel.getMessage();

		m_FrameDelay = m_CurrentInvaderLevel.getFrameDelay();
		setBombPercentage(m_CurrentInvaderLevel.getBombPercentage());

		//indicate how long we want the banner message to display for
		m_MessageDelay = 20; // Number of frames to leave up the screen.

		//reset the starting direction
		m_XDirection = 1;

		//this will always get incremented on the first before being used
		m_CurrentFrame= -1;

		//move onto the next level
		m_Level++;
	}
	
	/** This resets all of the sprites currently shown on the screen */
	public void resetSprites()
	{
		resetInvaderPositions();

		//re-task the result sprites
		resetBasePosition();

		//reset the base sprite
		m_Base.reset();
		m_Base.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("base"));
		m_Base.setActive(true);
		resetBonusReserve();
	}
	
	/**
	 * Checks whether the continuous fire bonus exists, if so reset us to
	 * continuous fire
	 */
	public boolean resetWeaponForContinuous()
	{
		if (bonusReserve.containsKey(BonusContinuousFireSprite.class))
		{
			//take a bomb from the reserve		
			Vector spriteVector = (Vector) bonusReserve.get(BonusContinuousFireSprite.class);
				
			if (spriteVector.size() > 0)
			{
				// The reserved sprite applies its own effect through updateSpriteManager, and is
				// then put back into the sprite array.
				AbstractBonusSprite foundSprite = (AbstractBonusSprite) spriteVector.elementAt(0);
				spriteVector.removeElementAt(0);
				foundSprite.updateSpriteManager(this);
				addSprite(foundSprite);
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Checks whether the users need the current weapon, otherwise look in the
	 * reserve and go to that fire mode. Goes to the highest weapon first.
	 */
	public boolean resetWeaponForStrength(int strength)
	{
		Vector spriteVector = null;
		AbstractBonusSprite foundSprite = null;

		// The strength thresholds pick the best reserve weapon first: super at 3 and above, then
		// triple at 2, then double at 1. A weapon that is already current is skipped.
		if (strength >= 3)
		{
			if (bonusReserve.containsKey(BonusSuperBombSprite.class))
			{
				//take a bomb from the reserve		
				spriteVector = (Vector) bonusReserve.get(BonusSuperBombSprite.class);
				if (getCurrentBomb() != 3 && spriteVector.size() > 0)
				{
					foundSprite = (AbstractBonusSprite) spriteVector.elementAt(0);
					spriteVector.removeElementAt(0);
					foundSprite.updateSpriteManager(this);
					addSprite(foundSprite);
					return true;
				}
			}
		}

		if (strength >= 2)
		{
			if (bonusReserve.containsKey(BonusTripleFireSprite.class))
			{
				//take a bomb from the reserve		
				spriteVector = (Vector) bonusReserve.get(BonusTripleFireSprite.class);
				if (getCurrentBomb() != 2 && spriteVector.size() > 0)
				{
					foundSprite = (AbstractBonusSprite) spriteVector.elementAt(0);
					spriteVector.removeElementAt(0);
					foundSprite.updateSpriteManager(this);
					addSprite(foundSprite);
					return true;
				}
			}
		}

		if (strength >= 1)
		{
			if (bonusReserve.containsKey(BonusDoubleFireSprite.class))
			{
				//take a bomb from the reserve		
				spriteVector = (Vector) bonusReserve.get(BonusDoubleFireSprite.class);
				if (getCurrentBomb() != 1 && spriteVector.size() > 0)
				{
					foundSprite = (AbstractBonusSprite) spriteVector.elementAt(0);
					spriteVector.removeElementAt(0);
					foundSprite.updateSpriteManager(this);
					addSprite(foundSprite);
					return true;
				}
			}
		}

		return false;
	}
	
	/** Looks in the reserve pool to reset the weapon to either continuous or double fire when the player dies. */
	public void resetWeaponUsingReserve()
	{
		// Continuous fire is dropped first, then taken back from the reserve if one is held there.
		if (getDifficultyOptions().getResetToSingleFire())
		{
			//lose continuous fire
			setToSingleFire();
			resetWeaponForContinuous();
		}
		
		if (getDifficultyOptions().getResetToSingleBomb())
		{
			//Lose the current level
			setCurrentBomb(0);
			// The bomb has just been set to 0 and 99 passes every threshold, so the strongest
			// weapon held in reserve is restored.
			resetWeaponForStrength(99);
		}
	}

	/** Does nothing. */
	public void run()
	{
	}

	/** Get the current screen height. */
	public int screenHeight()
	{
		return m_ScreenHeight;
	}

	/** Get the current screen width. */
	public int screenWidth()
	{
		return m_ScreenWidth;
	}

	/** This sets the number of active invaders. */
	public void setActiveCount(int count)
	{
		m_ActiveCount = count;
	}

	/**
	 * Display the banner message in the middle of the screen for the please
	 * delay specified.
	 */
	public void setBannerMessage(String message, int delay)
	{
		m_Message = message;
		m_MessageDelay = delay;
	}

	/** This sets the bombing percentage of the invader. */
	public void setBombPercentage(double percentage)
	{
		m_BombPercentage = percentage;
	}

	/** Set the current bomb that can be fired from the base. */
	public void setCurrentBomb(int bombNumber)
	{
		m_CurrentBomb = bombNumber;
	}

	/** Sets the current difficulty level and the various options that go with them. */
	private void setDifficultyOptions(DifficultyOptions current)
	{
		difficultyOptions = current;
	}

	/** Let the caller set the number of frames that must be taken before processing the sprites. */
	public void setFrameDelay(int delay)
	{
		m_FrameDelay = delay;
	}

	/** Set the Level of the game, limited to the last level. */
	private void setLevel(int level)
	{
		// Values at or above MAXLEVELS become 25, the last level.
		m_Level = level < MAXLEVELS ? level : MAXLEVELS - 1;
	}

	/**
	 * Display a scrolling marquee message, this will overwrite a message already
	 * displayed on-screen.
	 */
	public void setMarqueeMessage(String message)
	{
		m_MarqueeMessage = message;
		m_MarqueeMessageLength = m_ScoreFontMetrics.stringWidth(m_MarqueeMessage);
		// The marquee starts just off the right edge and needs the metrics set up by initialise.
		m_MarqueeMessageCurrentPosition = m_ScreenWidth;
	}

	/** THis sets the number of bombs the base can now fire. */
	public void setMaxBombs(int maxBombs)
	{
		m_MaxBombs = maxBombs;
	}

	/** Indicate to show or hide the starfield */
	public void setShowStarfield(boolean showStarfield)
	{
		this.showStarfield = showStarfield;
	}

	/** Set the status of the sounds. */
	public void setSoundStatus(boolean status)
	{
		// An unchanged status leaves the current marquee alone.
		if (m_SoundActive == status)
		{
			return;
		}

		m_SoundActive = status;

		setMarqueeMessage(m_SoundActive ? "Sound on..." : "Sound off");
	}

	public void setToContinuousFire()
	{
		continuousFire = true;
	}

	public void setToSingleFire()
	{
		continuousFire = false;
	}

	/** This creates a mother ship avaiable for kill */
	private void startMotherShip()
	{
		// No mothership appears on levels that disallow bonuses.
		if (m_CurrentInvaderLevel.isBonusAllowed())
		{
			MotherShipSprite newSprite = new MotherShipSprite();
	
			newSprite.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("mothership"));
			newSprite.initialise();
	
			addSprite(newSprite);
		}
	}

	/** This will stop the base moving in any direction */
	public void stopBase()
	{
		m_BaseDirection = 0;
		baseVerticalDirection = 0;
	}
	
	/** This will stop the base moving in a vertical direction */
	public void stopBaseVertical()
	{
		baseVerticalDirection = 0;
	}
	
	/** sets the input mode to keyboard, ie the control keys */
	public void useKeyboard()
	{
		m_InteractionMode = KEYBOARD;
	}
	
	/** Sets the input mode to mouse, ie use the location of the mouse in order to move the base. */
	public void useMouse()
	{
		m_InteractionMode = MOUSE;
	}
}
