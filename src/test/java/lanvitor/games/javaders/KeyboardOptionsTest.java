/*
 * Checks the rules for assigning keys: keys refused for an action, a key taken from one action by
 * another, and the two preset sets. All tests share the static instance, so each ends by restoring
 * set 1.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class KeyboardOptionsTest {
	final KeyboardOptions keys = KeyboardOptions.instance;

	@AfterEach
	void backToSet1() {
		keys.resetKey(keys.SET_1);
	}

	@Test
	void aFixedKeyIsRefusedForAnActionOfTheSameScreen() {
		// F1 and H are refused here, and the old keys, Space and S, stay.
		keys.setKey(KeyboardOptions.FIREKEY, KeyEvent.VK_F1);
		keys.setKey(KeyboardOptions.SOUNDKEY, KeyEvent.VK_H);
		assertEquals(KeyEvent.VK_SPACE, keys.fireKey);
		assertEquals(KeyEvent.VK_S, keys.soundKey);

		// 'K' only acts on the main screen, where the fire key does not
		keys.setKey(KeyboardOptions.FIREKEY, KeyEvent.VK_K);
		assertEquals(KeyEvent.VK_K, keys.fireKey);
	}

	@Test
	void theActionThatHadTheKeyLosesItUntilAllKeysAreSetAgain() {
		// Fire stays at -1, and every key invalid, until it is given a key of its own.
		keys.setKey(KeyboardOptions.LEFTKEY, KeyEvent.VK_SPACE);
		assertEquals(KeyEvent.VK_SPACE, keys.leftKey);
		assertEquals(-1, keys.fireKey);
		assertEquals("**Unassigned**", keys.getKeyText(KeyboardOptions.FIREKEY));
		assertFalse(keys.areAllKeysValid());

		keys.setKey(KeyboardOptions.FIREKEY, KeyEvent.VK_F);
		assertTrue(keys.areAllKeysValid());
	}

	@Test
	void resetKeyRestoresEitherSet() {
		keys.resetKey(keys.SET_2);
		assertEquals(KeyEvent.VK_ENTER, keys.fireKey);
		assertEquals(KeyEvent.VK_SPACE, keys.novaFireKey);
		assertEquals(KeyEvent.VK_Z, keys.leftKey);
		assertEquals(KeyEvent.VK_X, keys.rightKey);

		// Pause moved to Q is put back to P by resetting set 1.
		keys.setKey(KeyboardOptions.PAUSEKEY, KeyEvent.VK_Q);
		keys.resetKey(keys.SET_1);
		assertEquals(KeyEvent.VK_SPACE, keys.fireKey);
		assertEquals(KeyEvent.VK_LEFT, keys.leftKey);
		assertEquals(KeyEvent.VK_P, keys.pauseKey);
	}
}
