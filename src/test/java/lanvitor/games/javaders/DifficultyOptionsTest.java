/*
 * Checks DifficultyOptions on its own: the values each preset sets, the limits on the two
 * percentages, when a setter turns the level into Custom, how gotoNextLevel climbs, and that a
 * custom level's options carry into a game. Each test builds fresh instances, which start at
 * Beginner, so no state is shared between tests.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DifficultyOptionsTest {
	@Test
	void aCustomGameKeepsTheCustomTimebombOption() {
		DifficultyOptions custom = new DifficultyOptions();
		custom.setDifficultyTo(DifficultyOptions.ADVANCED);
		custom.makeCustom();
		custom.setTimebombAllowed(false);
		DifficultyOptions game = new DifficultyOptions();
		game.setDifficultyTo(DifficultyOptions.ADVANCED);

		// The game is Advanced, where OptionsTest sees timebombs allowed, so a false here can only
		// come from the custom options.
		game.setDifficultyOptionUsing(custom);

		assertFalse(game.isTimebombAllowed());
	}

	@Test
	void thePresetsSetTheirOptions() {
		DifficultyOptions options = new DifficultyOptions();
		assertEquals(DifficultyOptions.BEGINNER, options.getDifficulty());
		assertEquals(100, options.getRelativeBombPercentage());
		assertTrue(options.getBoostWeaponFromReserve());
		assertFalse(options.isTimebombAllowed());

		options.setDifficultyTo(DifficultyOptions.INTERMEDIATE);
		assertEquals(DifficultyOptions.INTERMEDIATE, options.getDifficulty());
		assertEquals(125, options.getRelativeBombPercentage());
		assertTrue(options.getBonusReserveForContinuous());
		assertTrue(options.isTimebombAllowed());

		options.setDifficultyTo(DifficultyOptions.ADVANCED);
		assertEquals(DifficultyOptions.ADVANCED, options.getDifficulty());
		assertEquals(150, options.getRelativeBombPercentage());
		assertFalse(options.getBonusReserveForContinuous());
		assertTrue(options.getMissDroppedLifeCausesPromotedAlien());
		assertEquals("Advanced", options.getDifficultyDescription());
		assertEquals("Custom", DifficultyOptions.getDifficultyDescription(DifficultyOptions.CUSTOM));
	}

	@Test
	void thePercentagesStayWithinTheirLimits() {
		DifficultyOptions options = new DifficultyOptions();
		// Out-of-range values are clamped, not refused: 20 becomes the floor 25 and 1005 the
		// ceiling 1000; the custom increase has the same floor and a ceiling of 500.
		options.setRelativeBombPercentage(20);
		assertEquals(25, options.getRelativeBombPercentage());
		options.setRelativeBombPercentage(1005);
		assertEquals(1000, options.getRelativeBombPercentage());
		options.setCustomLevelBombIncrease(20);
		assertEquals(25, options.getCustomLevelBombIncrease());
		options.setCustomLevelBombIncrease(505);
		assertEquals(500, options.getCustomLevelBombIncrease());
	}

	@Test
	void aSetterMakesTheLevelCustomOnlyWhenItChangesSomething() {
		DifficultyOptions options = new DifficultyOptions();
		// Beginner already has the weapons reserve on and 100%, so these two calls change nothing
		// and the level stays Beginner.
		options.setBonusReserveForWeapons(true);
		options.setRelativeBombPercentage(100);
		assertEquals(DifficultyOptions.BEGINNER, options.getDifficulty());
		options.setBonusReserveForWeapons(false);
		assertEquals(DifficultyOptions.CUSTOM, options.getDifficulty());
	}

	@Test
	void gotoNextLevelMovesUpAPresetThenAddsBombs() {
		DifficultyOptions options = new DifficultyOptions();
		options.gotoNextLevel();
		assertEquals(DifficultyOptions.INTERMEDIATE, options.getDifficulty());
		options.gotoNextLevel();
		assertEquals(DifficultyOptions.ADVANCED, options.getDifficulty());
		// Past Advanced the preset stays and the bombs rise instead, from 150 to 175.
		options.gotoNextLevel();
		assertEquals(DifficultyOptions.ADVANCED, options.getDifficulty());
		assertEquals(175, options.getRelativeBombPercentage());

		options.makeCustom();
		options.setCustomLevelBombIncrease(100);
		// With an increase of 100 the percentage goes from 175 to 350, not 275, so the increase is
		// not simply added.
		options.gotoNextLevel();
		assertEquals(350, options.getRelativeBombPercentage());
	}
}
