/*
 * Checks the pages shown on the main screen before a game starts. One game, loaded once for the
 * class, is shared by both tests, so each sets the status and page it needs itself.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lanvitor.games.javaders.sprites.AbstractBonusSprite;

class MainScreenTest {
	static GameHarness game;

	@BeforeAll
	static void load() {
		game = GameHarness.onMainScreen();
	}

	@Test
	void spaceShowsTheNextPageOfTheMainScreen() {
		game.javaders.setGameStatus(0);
		int page = game.javaders.m_GameInactiveDisplay;
		game.key(KeyEvent.VK_SPACE);
		game.paint(1);
		// The pages cycle, so from page 4 Space goes back to 0.
		assertEquals((page + 1) % 5, game.javaders.m_GameInactiveDisplay);
	}

	@Test
	void theBonusPageShowsTheFirstFrameOfEachBonusBesideItsName() {
		ImageManager images = ImageManager.getSingleton();
		String[] ids = { "bonus_life", "bonus_bomb", "bonus_single", "bonus_double", "bonus_triple", "bonus_super", "bonus_continuous" };
		assertEquals(ids.length, images.getBonusSpriteSize());
		for (int index = 0; index < ids.length; index++) {
			assertSame(images.getSpriteGraphic(ids[index]).getPixelImages()[0].getImage(), images.getBonusImage(index));
			assertFalse(AbstractBonusSprite.getNameOfBonusSprite(index).startsWith("Invalid"));
		}

		game.javaders.setGameStatus(0);
		// Page 3, with its counter at 0, draws the bonuses.
		game.javaders.m_GameInactiveDisplay = 3;
		game.javaders.m_GameInactiveCounter = 0;
		game.paint(1);
		int lifeColour = images.getSpriteGraphic("bonus_life").getPixelImages()[0].getImagePixels()[0];
		// Alpha is masked off both sides; the pixel at (225, 175) must match the first pixel of
		// the life bonus's first frame.
		assertEquals(lifeColour & 0xFFFFFF, game.screen.getRGB(225, 175) & 0xFFFFFF);
	}
}
