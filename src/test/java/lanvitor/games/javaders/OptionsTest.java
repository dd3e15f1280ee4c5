/*
 * Checks options set through the game's own screens and keys, and start parameters read as system
 * properties. Tests drive a real game with GameHarness key presses and read results from the
 * options objects, GameOptions and private fields. System properties, GameOptions and
 * KeyboardOptions outlive a test, so after each one every parameter and the key set are put back.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lanvitor.games.javaders.inputhandlers.DebugGameActiveInputHandler;
import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.AbstractBonusSprite;
import lanvitor.highscore.HighScoreTable;

class OptionsTest {
	static final String[] PARAMETERS = { "sound", "sendhighscores", "minimumhighscores", "hspx", "hssx", "difficulty", "helpurl", "highscoreurl", "showstarfield", "debug" };

	@AfterEach
	void clearParameters() {
		for (String name : PARAMETERS) {
			System.clearProperty(name);
			GameOptions.instance.setProperty(name, null);
		}
		GameOptions.instance.setProperty("minimumhighscores", null);
		KeyboardOptions.instance.resetKey(KeyboardOptions.instance.SET_1);
	}

	String marquee(GameHarness game) {
		return (String) GameHarness.get(game.sprites(), "m_MarqueeMessage");
	}

	@Test
	void theLevelChosenOnTheMainScreenIsTheNextGamesLevel() {
		GameHarness game = GameHarness.onMainScreen();
		game.key(KeyEvent.VK_A);
		assertEquals("Difficulty level now Advanced", marquee(game));
		game.key(KeyEvent.VK_K);
		assertEquals(DifficultyOptions.ADVANCED, game.sprites().getDifficultyOptions().getDifficulty());

		game.key(KeyEvent.VK_ESCAPE);
		game.key(KeyEvent.VK_I);
		game.click(300, 300);
		assertEquals(DifficultyOptions.INTERMEDIATE, game.sprites().getDifficultyOptions().getDifficulty());
	}

	@Test
	void aCustomGamePlaysWithTheCustomisedOptions() {
		GameHarness game = GameHarness.onMainScreen();
		game.key(KeyEvent.VK_D);
		assertEquals(game.javaders.STATUS_CUSTOMISE, game.status());
		game.paint(1);

		// Reset to Advanced, then toggle timebombs off and raise the bombs
		game.key(KeyEvent.VK_UP);
		game.key(KeyEvent.VK_RIGHT);
		game.key(KeyEvent.VK_RIGHT);
		// RIGHT twice then ENTER performs the reset, which already makes the level Custom.
		game.key(KeyEvent.VK_ENTER);
		assertEquals(DifficultyOptions.CUSTOM, game.javaders.difficultyOptions.getDifficulty());
		assertTrue(game.javaders.difficultyOptions.isTimebombAllowed());
		// Three UP presses, rows 11 down to 8; Space then toggles timebombs off.
		for (int row = 11; row > 8; row--) {
			game.key(KeyEvent.VK_UP);
		}
		game.key(KeyEvent.VK_SPACE);
		game.key(KeyEvent.VK_DOWN);
		// One RIGHT raises the bombs by 5, from 150 to 155.
		game.key(KeyEvent.VK_RIGHT);
		game.key(KeyEvent.VK_ESCAPE);
		assertEquals(0, game.status());

		// C picks Custom on the main screen; the game started by K plays with the changed options
		// and keeps Advanced's continuous-fire reserve setting, off.
		game.key(KeyEvent.VK_C);
		assertEquals("Difficulty level now Custom", marquee(game));
		game.key(KeyEvent.VK_K);
		DifficultyOptions playing = game.sprites().getDifficultyOptions();
		assertFalse(playing.isTimebombAllowed());
		assertEquals(155, playing.getRelativeBombPercentage());
		assertFalse(playing.getBonusReserveForContinuous());
	}

	@Test
	void customisedKeysActAndAGameCannotStartWhileAnActionHasNoKey() {
		GameHarness game = GameHarness.onMainScreen();
		game.key(KeyEvent.VK_F2);
		assertEquals(game.javaders.STATUS_CUSTOMISEKEYS, game.status());
		game.paint(1);

		// Fire on F, then move left on F: fire loses its key
		game.key(KeyEvent.VK_F);
		assertEquals(KeyEvent.VK_F, KeyboardOptions.instance.fireKey);
		game.key(KeyEvent.VK_DOWN);
		game.key(KeyEvent.VK_DOWN);
		game.key(KeyEvent.VK_F);
		assertEquals(KeyEvent.VK_F, KeyboardOptions.instance.leftKey);
		assertEquals(-1, KeyboardOptions.instance.fireKey);
		game.key(KeyEvent.VK_ESCAPE);

		game.key(KeyEvent.VK_K);
		// With fire unassigned the game refuses to start and stays at status 0.
		assertEquals(0, game.status());
		assertEquals("Unable to start, check key setup...", marquee(game));

		// Set 2, from the last row
		game.key(KeyEvent.VK_F2);
		// The row chosen before is kept, so the loop starts at 2 and five DOWN presses reach the
		// last row.
		for (int row = 2; row < 7; row++) {
			game.key(KeyEvent.VK_DOWN);
		}
		game.key(KeyEvent.VK_RIGHT);
		game.key(KeyEvent.VK_ENTER);
		game.key(KeyEvent.VK_ESCAPE);
		game.key(KeyEvent.VK_K);
		assertEquals(1, game.status());
		game.calm();
		game.paint(2);
		AbstractSprite base = game.sprites().getBase();
		int x = base.x;
		game.press(KeyEvent.VK_X);
		game.paint(1);
		// X is set 2's right key; one frame moves the base 12 pixels.
		assertEquals(x + 12, base.x);
	}

	@Test
	void soundAndStarfieldToggleOnTheMainScreenAndTheSoundsLoad() {
		GameHarness game = GameHarness.onMainScreen();
		// Seven sounds are loaded at startup; sound starts off, so the first S turns it on.
		assertEquals(7, ((Vector) GameHarness.get(game.javaders, "m_AllSounds")).size());
		game.key(KeyEvent.VK_S);
		assertTrue(game.sprites().getSoundStatus());
		assertEquals("Sound on...", marquee(game));
		game.javaders.playAudioClip(0);
		game.key(KeyEvent.VK_S);
		assertEquals("Sound off", marquee(game));

		game.key(KeyEvent.VK_T);
		assertFalse(game.sprites().isShowStarfield());
		game.key(KeyEvent.VK_T);
		assertTrue(game.sprites().isShowStarfield());
	}

	@Test
	void theStartParametersAreReadAsSystemProperties(@TempDir Path host) throws Exception {
		// With hspx x and hssx y, the beginner table is read from xbeginnery.hs, its one entry
		// filled up to the minimum of 3.
		Files.writeString(host.resolve("xbeginnery.hs"), "Ann\t5000\n");
		Map<String, String> parameters = Map.of("sound", "on", "sendhighscores", "yes", "minimumhighscores", "3", "hspx", "x", "hssx", "y",
				"difficulty", "intermediate", "helpurl", "http://localhost/help.html", "highscoreurl", host.toUri().toString(), "showstarfield", "no", "debug", "yes");
		// Set before the harness is built, so the game reads them during startup.
		parameters.forEach(System::setProperty);

		GameHarness game = GameHarness.onMainScreen();

		assertEquals("on", GameOptions.instance.getProperty("sound"));
		assertTrue(game.sprites().getSoundStatus());
		assertEquals("yes", GameOptions.instance.getProperty("sendhighscores"));
		// "intermediate" gives option 1, and debug "yes" swaps in the debug handler for play.
		assertEquals(1, game.javaders.currentSelectedDifficultyOption);
		assertEquals("http://localhost/help.html", GameOptions.instance.getProperty("helpurl"));
		assertFalse(game.sprites().isShowStarfield());
		assertTrue(GameHarness.get(game.javaders, "gameActiveInputHandler") instanceof DebugGameActiveInputHandler);
		HighScoreTable beginner = game.javaders.highScoreManager.getHighScoreTable("beginner");
		assertEquals("Ann", beginner.getHighScoreItemAt(0).getName());
		assertEquals(3, beginner.getHighScoreItemsSize());
	}

	@Test
	void hTogglesSendingAndRReloadsTheTablesFromTheHost(@TempDir Path host) throws Exception {
		System.setProperty("highscoreurl", host.toUri().toString());
		System.setProperty("minimumhighscores", "2");
		GameHarness game = GameHarness.onMainScreen();
		game.key(KeyEvent.VK_H);
		assertEquals("yes", GameOptions.instance.getProperty("sendhighscores"));
		game.key(KeyEvent.VK_H);
		assertEquals("no", GameOptions.instance.getProperty("sendhighscores"));

		// The file is written after startup, so only R's reload can pick it up; Ann plus one
		// filler entry makes the minimum of 2.
		Files.writeString(host.resolve("beginner.hs"), "Ann\t5000\n");
		game.key(KeyEvent.VK_R);
		assertEquals("Highscores have been reset from server.", marquee(game));
		HighScoreTable beginner = game.javaders.highScoreManager.getHighScoreTable("beginner");
		assertEquals("Ann", beginner.getHighScoreItemAt(0).getName());
		assertEquals(2, beginner.getHighScoreItemsSize());
	}

	@Test
	void theDebugKeysDropABonusDestroyTheInvadersAndDrawOutlines() {
		System.setProperty("debug", "yes");
		GameHarness game = GameHarness.onMainScreen();
		game.key(KeyEvent.VK_K);
		game.calm();

		// F5 is pressed until an active bonus sprite appears, at most 50 times.
		for (int tries = 0; tries < 50 && game.count(AbstractBonusSprite.class) == 0; tries++) {
			game.key(KeyEvent.VK_F5);
		}
		assertTrue(game.count(AbstractBonusSprite.class) > 0);

		game.key(KeyEvent.VK_F6);
		for (AbstractSprite sprite : game.sprites().getAllSprites()) {
			if (sprite != null && sprite.isInvader()) {
				assertTrue(sprite.isDying());
			}
		}

		game.key(KeyEvent.VK_F11);
		assertTrue(game.sprites().drawOutlines);
		game.key(KeyEvent.VK_F12);
		// F12 is only checked not to throw while a frame is painted.
		game.paint(1);
	}
}
