package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class InputDispatchTest {
	@Test
	void eventsGoToTheHandlerOfTheCurrentState() {
		GameHarness game = GameHarness.program();
		game.javaders.setGameStatus(game.javaders.STATUS_CUSTOMISE);

		// DOWN moves the selected row from 0 to 1, showing the customise handler took the key.
		game.key(KeyEvent.VK_DOWN);
		assertEquals(1, game.javaders.currentDifficultyOptionSelected4Change);

		// The customise handler takes no mouse events: a click neither starts a game nor moves the row
		game.click(300, 300);
		assertEquals(game.javaders.STATUS_CUSTOMISE, game.status());
		assertEquals(1, game.javaders.currentDifficultyOptionSelected4Change);
	}
}
