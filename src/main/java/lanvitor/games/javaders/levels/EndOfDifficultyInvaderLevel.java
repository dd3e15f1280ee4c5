/*
 * Interlude level between difficulty tiers. It clears the sprites and shows one text sprite naming
 * the tier just finished and the next one. Its movement, direction and bomb hooks do nothing, and
 * it allows no bonus.
 */
package lanvitor.games.javaders.levels;

import lanvitor.games.javaders.SpriteManager;
import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.EOLTextSprite;
import lanvitor.games.javaders.sprites.InvaderSprite;

public class EndOfDifficultyInvaderLevel extends AbstractInvaderLevel {

	public EndOfDifficultyInvaderLevel() {
		super();
	}

	/**
	 * No bombs are created on this level.
	 */
	public void initialiseInvaderBombSprite(SpriteManager spriteManager,
			InvaderSprite invader) {
		// no op
	}

	public AbstractInvaderLevel initialiseLevel(SpriteManager spriteManager,
			int offset) {

		StringBuffer message = new StringBuffer("Well done, you have successfully vanquished the ");
		
		message.append(spriteManager.getDifficultyOptions().getDifficultyDescription()).append(
				" level. Now let's move on and crush the ");
		
		// The description is read before and after this call, so the message names the old tier
		// and then the new one; each initialiseLevel call advances the difficulty by one tier.
		spriteManager.getDifficultyOptions().gotoNextLevel();
		
		message.append(spriteManager.getDifficultyOptions().getDifficultyDescription()).append(
				" level.");

		// Clears all existing sprites so only the message remains.
		spriteManager.initialiseSprites();
		EOLTextSprite sprite = new EOLTextSprite(message.toString());
		spriteManager.addSprite(sprite);
		return this;
	}

	public boolean isBonusAllowed() {
		return false;
	}

	protected void moveSprite(AbstractSprite sprite) {

	}

	public void setDirection(SpriteManager spriteManager) {
	}
}
