/*
 * Boss level with one main invader and twelve invaders on a ring 30 degrees apart around it. Only
 * the main sprite moves by m_XOffset/m_YOffset, bouncing diagonally off the edges. moveSprite
 * places each orbiting invader on the ring using its ID and the current m_Rotation, which
 * setDirection advances each tick. setDirection also ramps the difficulty: the frame delay drops
 * and fire thresholds rise over time, with a one-off jump when the main invader starts dying.
 */
package lanvitor.games.javaders.levels;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.ImageManager;
import lanvitor.games.javaders.Invader;
import lanvitor.games.javaders.SpriteManager;
import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.InvaderBombSprite;
import lanvitor.games.javaders.sprites.InvaderSprite;

public class InvaderEndOfLevelLevel extends AbstractInvaderLevel {

	/**
	 * Kept from the constructor and reapplied in initialiseLevel, so each start begins at the
	 * initial pace.
	 */
	private int m_InitialFrameDelay;

	private double m_InitialBombPercentage;

	private Invader m_MainInvader = null;
	
	private InvaderSprite m_MainInvaderSprite = null;

	private Invader m_SurroundingInvaders = null;

	private Invader promotedInvaders = null;
	
	/**
	 * Number of the twelve ring slots to promote, spread by i % (12 / count); for example, 3
	 * promotes slots 0, 4 and 8, and 4 promotes 0, 3, 6 and 9.
	 */
	private int promotedInvaderCount = 0;
	
	private int m_MainInvaderSpriteCentreX;

	private int m_MainInvaderSpriteCentreY;

	private int m_Rotation = 0;
	
	// degrees to radians
	private static final double s_Rad = 0.01745329251994;

	/**
	 * Stays true until setDirection first sees the main sprite dying, so that ramp step runs once.
	 */
	private boolean mainInvaderStillAlive = false;
	
	/**
	 * Counts setDirection calls; drives the periodic fire and speed increases.
	 */
	private long m_SlowCounter = 0;
	
	public InvaderEndOfLevelLevel() {
		super();
	}

	public InvaderEndOfLevelLevel(String message, int initialFrameDelay,
			int initialBombPerThousand, Invader mainInvader,
			Invader surroundingInvaders, Invader promotedInvaders, int promotedInvaderCount) {

		this();
		setMessage(message);
		this.m_InitialFrameDelay = initialFrameDelay;
		m_InitialBombPercentage = initialBombPerThousand / 1000f;
		m_MainInvader = mainInvader;
		m_SurroundingInvaders = surroundingInvaders;
		mainInvaderStillAlive = true;
		this.promotedInvaders = promotedInvaders;
		this.promotedInvaderCount = promotedInvaderCount;
	}

	/**
	 * A plain invader fires an ordinary bomb while the boss lives. Otherwise the bomb is aimed at
	 * the base: "bomb_dir" for a ring invader when the main sprite is active or the invader is not
	 * directional, and "bomb_super" in every other case, including the main invader's own shots.
	 * Aimed bombs start at the invader's centre rather than its bottom.
	 */
	public void initialiseInvaderBombSprite(SpriteManager spriteManager,
			InvaderSprite invader) {
		InvaderBombSprite sprite = null;
		if (invader != m_MainInvaderSprite && mainInvaderStillAlive && !invader.isDirectionalFire()) {
			sprite = spriteManager.newInvaderBomb("invaderbomb");
			// invader shooting sound
			spriteManager.playSound(2);
		} else{
			
			if (invader != m_MainInvaderSprite && (m_MainInvaderSprite.isActive() || !invader.isDirectionalFire())) {
				sprite = spriteManager.newInvaderBomb("bomb_dir");
			} else {
				sprite = spriteManager.newInvaderBomb("bomb_super");
			}

			double xd = spriteManager.getBase().x - invader.x;
			double yd = spriteManager.getBase().y - invader.y;
			double length = Math.sqrt(xd * xd + yd * yd) / GameOptions.instance.directionalBombOffset;
			double xo = xd / length;
			double yo = yd / length;
			sprite.setOffsets(xo, yo);
			// directional bomb sound
			spriteManager.playSound(3);
		} 
		sprite.setActive(true);
		sprite.setPosition(invader.x + invader.getWidth() / 2, invader.y
				+ invader.getHeight() / 2);
	}

	public AbstractInvaderLevel initialiseLevel(SpriteManager spriteManager,
			int offset) {
		
		ImageManager imageManager = ImageManager.getSingleton();
		spriteManager.initialiseSprites();
		setFrameDelay(m_InitialFrameDelay);
		setBombPercentage(m_InitialBombPercentage);
		
		// The main invader fires at 1.5 times this rate.
		double fireThreshold = getBombPercentage() * spriteManager.getDifficultyOptions().getBombsMultiplier();

		m_MainInvaderSprite = new InvaderSprite();
		m_MainInvaderSprite.setScore(m_MainInvader.score);
		m_MainInvaderSprite.setSpriteGraphic(m_MainInvader.spriteGraphic);
		m_MainInvaderSprite.setStrength(m_MainInvader.strength);
		m_MainInvaderSprite.setFireThreshold(fireThreshold * 1.5);
		m_MainInvaderSprite.setDelay(GameOptions.instance.mainInvaderSpriteDelay);
		// Centres the main invader on x = 167, with its top at 55 + offset.
		m_MainInvaderSprite.setPosition(
				167 - m_MainInvaderSprite.getWidth() / 2, 55 + offset);
		m_MainInvaderSprite.setActive(true);
		m_MainInvaderSprite.setDying(false);
		mainInvaderStillAlive = true;
		spriteManager.addSprite(m_MainInvaderSprite);
		m_MainInvaderSpriteCentreX = m_MainInvaderSprite.getWidth() / 2;
		m_MainInvaderSpriteCentreY = m_MainInvaderSprite.getHeight() / 2;

		InvaderSprite surroundingInvaderSprite = null;
		
		for (int i = 0; i < 12; i++) {
			surroundingInvaderSprite = new InvaderSprite();
			
			// Promotion needs both the difficulty flag and a non-zero count; promoted invaders
			// double the score and strength and fire aimed bombs.
			if (spriteManager.getDifficultyOptions().getPromotedAliensAtEndOfLevel() && promotedInvaderCount != 0 && i % (12/promotedInvaderCount) == 0) {
				surroundingInvaderSprite.setScore(m_SurroundingInvaders.score*2);
				surroundingInvaderSprite
						.setSpriteGraphic(imageManager.getSpriteGraphic("inv_prom"));
				surroundingInvaderSprite.setStrength(m_SurroundingInvaders.strength*2);
				surroundingInvaderSprite.setFireThreshold(fireThreshold);
				surroundingInvaderSprite.setToDirectionalFire();
			} else {	
				surroundingInvaderSprite.setScore(m_SurroundingInvaders.score);
				surroundingInvaderSprite
						.setSpriteGraphic(m_SurroundingInvaders.spriteGraphic);
				surroundingInvaderSprite.setStrength(m_SurroundingInvaders.strength);
				surroundingInvaderSprite.setFireThreshold(fireThreshold);
			}
			
			surroundingInvaderSprite.setDelay(8);
			surroundingInvaderSprite.setActive(true);
			surroundingInvaderSprite.setDying(false);
			surroundingInvaderSprite.resetStrength();
			surroundingInvaderSprite.setID(i);
			surroundingInvaderSprite.setPosition(surroundingInvaderSprite.x,
					surroundingInvaderSprite.y + offset);
			// Sets the final ring position from the ID and the main sprite's position, so it needs
			// setID first and the main sprite already placed.
			moveSprite(surroundingInvaderSprite);
			spriteManager.addSprite(surroundingInvaderSprite);
		}
		m_XDirection = 1;
		m_YDirection = 1;
		determineExtents(spriteManager.getAllSprites());
		setDirection(spriteManager);
		
		return this;
	}

	public boolean isBonusAllowed() {
		return false;
	}

	/**
	 * Ring radius is 100 px at angle ID*30 + m_Rotation degrees, with sin giving x and cos giving
	 * y, plus terms that align centres. Example: ID 0 at rotation 0 sits 100 px straight below the
	 * main invader's centre; ID 3 (90°) sits 100 px to its right.
	 */
	protected void moveSprite(AbstractSprite sprite) {
		if (sprite == m_MainInvaderSprite) {
			super.moveSprite(sprite);
			return;
		}

		double angle = sprite.getID();

		// surrounding invaders circle the main invader, 30 degrees apart
		int xOffset = (int) (Math.sin(s_Rad
				* (angle * 30 + m_Rotation)) * 100)
				+ m_MainInvaderSprite.getWidth() / 2 - sprite.getWidth() / 2;
		int yOffset = (int) (Math.cos(s_Rad
				* (angle * 30 + m_Rotation)) * 100)
				+ m_MainInvaderSprite.getHeight() / 2 - sprite.getHeight() / 2;

		sprite.setPosition(m_MainInvaderSprite.x + xOffset, m_MainInvaderSprite.y
				+ yOffset);
	}

	public void setDirection(SpriteManager spriteManager) {
		double incFireThreshold = 0;
		// The extents include the ring invaders, so the whole formation bounces at x 640 and x 0.
		if (((m_XDirection > 0 && m_Right >= 640) || (m_XDirection < 0 && m_Left <= 0))) {
			m_XDirection = -m_XDirection;
		}
		m_XOffset = m_XDirection * GameOptions.instance.mainInvaderSpriteOffset;

		// if against top/bottom edge, change vertical direction
		if (((m_YDirection > 0 && m_Bottom >= 350) || (m_YDirection < 0 && m_Top <= 0))) {
			m_YDirection = -m_YDirection;
		}
		m_YOffset = m_YDirection * GameOptions.instance.mainInvaderSpriteOffset;

		m_Rotation = (m_Rotation + GameOptions.instance.endOfLevelRotation) % 360;
		// Once the main invader is dying, fire thresholds rise by 0.015 and the frame delay drops
		// by 2, on that tick only.
		if (mainInvaderStillAlive && m_MainInvaderSprite.isDying()) {
			incFireThreshold = 0.015;
			setFrameDelay(getFrameDelay() - 2);
			mainInvaderStillAlive = false;
		}
		
		m_SlowCounter++;
		// Every 50th call sets the increase to 0.005, replacing 0.015 if both land on the same
		// call.
		if (m_SlowCounter % 50 == 0) {
			incFireThreshold = 0.005;
		}
		
		// Every 100th call speeds up by one frame; setFrameDelay stops it at 0.
		if (m_SlowCounter % 100 == 0) {
			setFrameDelay(getFrameDelay() - 1);
		}
		
		// Applied to every invader sprite in the array, whatever its active or dying state.
		if (incFireThreshold != 0) {
			AbstractSprite[] spriteArray = spriteManager.getAllSprites();
			AbstractSprite sprite = null;
			for (int i = 0; i < spriteArray.length; i++) {
				if ((sprite = spriteArray[i]) != null) {
					if (sprite.isInvader()) {
						((InvaderSprite)sprite).setFireThreshold(((InvaderSprite)sprite).getFireThreshold() + incFireThreshold);
					}
				}
			}
		}
	}
}
