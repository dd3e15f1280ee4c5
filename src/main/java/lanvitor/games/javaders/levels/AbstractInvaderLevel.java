/*
 * Runs the invaders of a level on a frame-delay schedule. moveSprites is called repeatedly. On a
 * movement tick it shifts each live invader by m_XOffset/m_YOffset through moveSprite, rebuilds
 * the bounding box and active count with determineExtents, then lets the subclass's setDirection
 * choose the next offsets from that box. On every call that is not slowed, processExtras gives
 * each live invader one random roll for a bomb, a timebomb or a bonus. Subclasses place the
 * sprites in initialiseLevel and steer them in setDirection.
 */
package lanvitor.games.javaders.levels;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.Invader;
import lanvitor.games.javaders.SpriteManager;
import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.InvaderBombSprite;
import lanvitor.games.javaders.sprites.InvaderSprite;

/**
 * Implementation/base class for all levels
 *
 */
public abstract class AbstractInvaderLevel {

	/**
	 * Number of active sprites whose isBaseBomb is false, counted in the last determineExtents
	 * pass and handed to spriteManager.setActiveCount.
	 */
	protected int m_ActiveCount;

	/**
	 * Lowest edge (y plus height) of live invaders from the last determineExtents pass;
	 * moveSprites returns false once this passes 438.
	 */
	public int m_Bottom;

	protected double m_BombPercentage;

	protected int m_CurrentFrame;

	protected int m_FrameDelay;

	protected boolean m_GameActive;

	public int m_Left;

	protected String m_Message;

	public int m_Right;

	public int m_Top;

	/**
	 * Only the sign matters; setDirection flips it at the edges and multiplies it by a step size
	 * to get m_XOffset.
	 */
	public int m_XDirection = 1;

	/**
	 * Pixel shift that moveSprite adds on each movement tick; setDirection sets it, so it takes
	 * effect on the following tick.
	 */
	public int m_XOffset = 0;

	public int m_YDirection = 1;

	public int m_YOffset = 0;

	protected Invader[] m_InvaderForLevel = new Invader[4];

	public AbstractInvaderLevel() {
		super();
		m_Message = "";
		m_FrameDelay = 5;
		setBombPercentage(0.001f);
		m_InvaderForLevel = new Invader[4];
		// Starting at -1 makes the first moveSprites call a movement tick.
		m_CurrentFrame = -1;
		m_XDirection = 1;
		m_XOffset = 0;
		m_YOffset = 0;
	}

	public AbstractInvaderLevel(String message, int frameDelay,
			int bombPerThousand, Invader invader1, Invader invader2,
			Invader invader3, Invader invader4) {

		this();
		m_Message = message;
		m_FrameDelay = frameDelay;
		// Converts per-thousand to a fraction, e.g. 5 becomes 0.005; values of 1000 or more are
		// clamped to 1.0.
		setBombPercentage(bombPerThousand / 1000f);
		m_InvaderForLevel[0] = invader1;
		m_InvaderForLevel[1] = invader2;
		m_InvaderForLevel[2] = invader3;
		m_InvaderForLevel[3] = invader4;
	}

	/**
	 * Sentinels of ±99999 are replaced by the first live invader; with no live invaders they
	 * remain, so m_Bottom stays -99999 and never trips the bottom check. Only active, non-dying
	 * invaders shape the box, while m_ActiveCount counts every active sprite that is not a base
	 * bomb.
	 */
	protected final void determineExtents(AbstractSprite[] spriteArray) {
		m_Left = 99999;
		m_Right = -99999;
		m_Top = 99999;
		m_Bottom = -99999;
		m_ActiveCount = 0;
		AbstractSprite sprite = null;

		for (int i = 0; i < spriteArray.length; i++) {
			if ((sprite = spriteArray[i]) != null) {
				if (sprite.isInvader() && sprite.isActive()
						&& sprite.isDying() == false) {
					if (sprite.x < m_Left) {
						m_Left = sprite.x;
					}
					if (sprite.x + sprite.getWidth() > m_Right) {
						m_Right = sprite.x + sprite.getWidth();
					}
					if (sprite.y < m_Top) {
						m_Top = sprite.y;
					}
					if (sprite.y + sprite.getHeight() > m_Bottom) {
						m_Bottom = sprite.y + sprite.getHeight();
					}
				}
				if (sprite.isBaseBomb() == false && sprite.isActive()) {
					m_ActiveCount++;
				}
			}
		}
	}

	public double getBombPercentage() {
		return m_BombPercentage;
	}

	public int getFrameDelay() {
		return m_FrameDelay;
	}

	/**
	 * Returns null for indexes outside 0..3 instead of throwing.
	 */
	protected Invader getInvaderForLevel(int i) {
		if (i < 0 || i > 3) {
			return null;
		} else {
			return m_InvaderForLevel[i];
		}
	}

	public String getMessage() {
		return m_Message;
	}

	/**
	 * A directional bomb's offsets point from the invader to the base, scaled to a length of
	 * directionalBombOffset. Example: invader (100,0), base (100,400), offset 4 gives length 400/4
	 * = 100, so the offsets are (0,4). Both kinds of bomb start at the invader's bottom centre.
	 */
	public void initialiseInvaderBombSprite(SpriteManager spriteManager,
			InvaderSprite invader) {
		InvaderBombSprite sprite = null;
		if (invader.isDirectionalFire()) {
			sprite = spriteManager.newInvaderBomb("bomb_dir");

			double xd = spriteManager.getBase().x - invader.x;
			double yd = spriteManager.getBase().y - invader.y;
			double length = Math.sqrt(xd * xd + yd * yd) / GameOptions.instance.directionalBombOffset;
			double xo = xd / length;
			double yo = yd / length;
			sprite.setOffsets(xo, yo);
			// directional bomb sound
			spriteManager.playSound(3);
		} else {
			sprite = spriteManager.newInvaderBomb("invaderbomb");
			// invader shooting sound
			spriteManager.playSound(2);
		}

		sprite.setPosition(invader.x + invader.getWidth() / 2, invader.y
				+ invader.getHeight());
	}

	public abstract AbstractInvaderLevel initialiseLevel(SpriteManager spriteManager, int offset);

	public boolean isBaseVerticalMovementAllowed() {
		return false;
	}

	public boolean isBonusAllowed() {
		return true;
	}

	protected void moveSprite(AbstractSprite sprite) {
		sprite.setPosition(sprite.x + m_XOffset, sprite.y + m_YOffset);
	}

	public boolean moveSprites(SpriteManager spriteManager, boolean isSlowed) {
		boolean result = true;
		AbstractSprite sprite = null;
		AbstractSprite[] spriteArray = null;
		spriteArray = spriteManager.getAllSprites();
		// The old value is compared before the decrement, so after a reset to m_FrameDelay the
		// values 5,4,3,2,1 fail and 0 passes: one movement tick every m_FrameDelay + 1 calls.
		if (this.m_CurrentFrame-- <= 0) {
			m_CurrentFrame = m_FrameDelay;

			// When slowed, the tick still recomputes extents and direction, but no invader moves
			// or rolls for extras.
			if (!isSlowed) {
				for (int i = 0; i < spriteArray.length; i++) {
					sprite = spriteArray[i];
					if (sprite != null && sprite.isInvader()
							&& sprite.isActive() && sprite.isDying() == false) {
						moveSprite(sprite);
						processExtras(spriteManager, (InvaderSprite) sprite);
					}
				}
			}

			determineExtents(spriteArray);
			setDirection(spriteManager);
			spriteManager.setActiveCount(m_ActiveCount);
			if (m_Bottom > 438) {
				return false;
			}

		} else {
			// Between ticks, invaders do not move but still roll for bombs and bonuses; a slowed
			// non-tick call falls through and returns true.
			if (!isSlowed) {
				for (int i = 0; i < spriteArray.length; i++) {
					sprite = spriteArray[i];
					if (sprite != null && sprite.isInvader()
							&& sprite.isActive() && sprite.isDying() == false) {
						processExtras(spriteManager, (InvaderSprite) sprite);
					}
				}
				return true;
			}
		}

		return result;
	}
	
	/**
	 * One roll drives all three outcomes: a bomb below the invader's fire threshold, a timebomb
	 * above 0.9997 (about 0.03% per call), otherwise a bonus above 0.9987 (about 0.1%).
	 */
	private void processExtras(SpriteManager spriteManager, InvaderSprite invader) {
		double chance = Math.random();
		if (chance < invader.getFireThreshold()) {
			spriteManager.fireInvaderBomb(invader);
		}

		if (chance > 0.9997) {
			spriteManager.fireTimebomb(invader);
		} else if (chance > 0.9987) {
			spriteManager.fireBonus(invader);
		}
	}

	/**
	 * Only the upper bound is clamped; zero or negative values are stored as given.
	 */
	public void setBombPercentage(double bombPercentage) {
		if (bombPercentage >= 1.0) {
			m_BombPercentage = 1.0;
		} else {
			m_BombPercentage = bombPercentage;
		}

	}

	public abstract void setDirection(SpriteManager spriteManager);

	public void setFrameDelay(int frameDelay) {
		// Negative delays become 0, which makes every moveSprites call a movement tick.
		m_FrameDelay = frameDelay > 0 ? frameDelay : 0;
	}

	public void setGameActive(boolean flag) {
		m_GameActive = flag;
	}

	public void setMessage(String message) {
		m_Message = message;
	}
}
