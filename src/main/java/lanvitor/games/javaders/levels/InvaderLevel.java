/*
 * Standard grid level: 32 invaders in four rows of eight, where row r uses the r-th Invader type
 * given to the constructor. setDirection marches the grid sideways, and when it nears an edge it
 * flips direction and steps down over several ticks.
 */
package lanvitor.games.javaders.levels;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.Invader;
import lanvitor.games.javaders.SpriteManager;
import lanvitor.games.javaders.sprites.InvaderSprite;

public class InvaderLevel extends AbstractInvaderLevel {
	
	/**
	 * Persists across setDirection calls so the downward move spans several ticks.
	 */
	private boolean movingDown = false;					// used when moving rows down
	
	private int movingCount = 0;						// count of moves made while moving down

	public InvaderLevel() {
		super();
	}

	public InvaderLevel(String message, int initialFrameDelay,
			int initialBombPerThousand, Invader invadersForLevel1,
			Invader invadersForLevel2, Invader invadersForLevel3,
			Invader invadersForLevel4) {

		this();
		m_Message = message;
		m_FrameDelay = initialFrameDelay;
		setBombPercentage(initialBombPerThousand / 1000f);
		m_InvaderForLevel[0] = invadersForLevel1;
		m_InvaderForLevel[1] = invadersForLevel2;
		m_InvaderForLevel[2] = invadersForLevel3;
		m_InvaderForLevel[3] = invadersForLevel4;
	}
	
	public AbstractInvaderLevel initialiseLevel(SpriteManager spriteManager,
			int offset) {
		
		double fireThreshold = getBombPercentage() * spriteManager.getDifficultyOptions().getBombsMultiplier();
		
		spriteManager.initialiseSprites();
		
		InvaderSprite sprite = null;
		// i / 8 picks the row and its invader type, and i % 8 the column. Example: i = 10 gives
		// row 1, column 2, x = 80 + (40 - width) / 2 and y = 112 + offset.
		for (int i = 0; i < 32; i++) {
			sprite = new InvaderSprite();
			sprite.setScore(getInvaderForLevel(i / 8).score);
			sprite
					.setSpriteGraphic(getInvaderForLevel(i / 8).spriteGraphic);
			sprite.setStrength(getInvaderForLevel(i / 8).strength);
			sprite.setFireThreshold(fireThreshold);
			sprite.setDelay(GameOptions.instance.invaderSpriteDelay);
			sprite.setPosition((i % 8) * 40
					+ (40 - sprite.getWidth()) / 2, 64 + (i / 8) * 48
					+ offset);
			sprite.setActive(true);
			sprite.setDying(false);
			sprite.resetStrength();
			spriteManager.addSprite(sprite);
		}
		m_XDirection = 1;
		m_YDirection = 1;
		determineExtents(spriteManager.getAllSprites());
		
		movingDown = false;
		movingCount = 0;
		setDirection(spriteManager);
		return this;
	}

	public void setDirection(SpriteManager spriteManager) {
		
		// If move down required then user moving down flag
		// and increment count - we will move down some rows
		if (movingDown && ++movingCount < 3) {
			return;
		}
		
		// if against left/right edge, change direction 
		// and then prepare to move down a row.
		if (((m_XDirection > 0 && m_Right >= 640 - GameOptions.instance.invaderXMovement) || 
			(m_XDirection < 0 && m_Left <= GameOptions.instance.invaderXMovement))) {
			
			m_XDirection = - m_XDirection;
			m_XOffset = 0;
			m_YOffset = 16;
			movingDown = true;
		} else {
			m_XOffset = m_XDirection * GameOptions.instance.invaderXMovement;
			m_YOffset = 0;
			movingDown = false;
			movingCount = 0;
		}
	}
}
