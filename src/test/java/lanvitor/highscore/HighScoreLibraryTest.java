/*
 * Checks the highscore classes without the game: an item's score survives its encoded form while a
 * changed code is refused, a table stays sorted from highest and never grows past its size,
 * isHighScore applies its limits, and resetFrom reloads a table from a host directory.
 */
package lanvitor.highscore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HighScoreLibraryTest {
	@Test
	void anEncodedScoreDecodesBackAndAnAlteredOneIsRefused() throws Exception {
		String encoded = new HighScoreItem("Ann", 123450).getScoreEncoded();
		HighScoreItem decoded = new HighScoreItem("Ann", encoded);
		assertEquals(123450, decoded.getScore());
		assertTrue(decoded.isDirty());

		char last = encoded.charAt(encoded.length() - 1);
		// The last character is swapped between '0' and '1', so the altered code always differs
		// from the encoded one.
		String altered = encoded.substring(0, encoded.length() - 1) + (last == '0' ? '1' : '0');
		assertThrows(Exception.class, () -> new HighScoreItem("Ann", altered));
	}

	@Test
	void theTableKeepsItsOrderAndItsSize() {
		HighScoreTable table = new HighScoreTable("beginner", "Beginners", 3);
		table.addHighScoreItem(new HighScoreItem("B", 2000));
		table.addHighScoreItem(new HighScoreItem("C", 1000));
		table.addHighScoreItem(new HighScoreItem("A", 3000));
		// With the table full at 3, the score of 500 is below the last entry of 1000 and is left
		// out.
		table.addHighScoreItem(new HighScoreItem("D", 500));
		assertEquals(3, table.getHighScoreItemsSize());
		assertEquals("A", table.getHighScoreItemAt(0).getName());
		assertEquals("B", table.getHighScoreItemAt(1).getName());
		assertEquals("C", table.getHighScoreItemAt(2).getName());
		// An index past the size gives null, not an exception.
		assertEquals(null, table.getHighScoreItemAt(3));
	}

	@Test
	void aHighScoreMustBeatTheLastOfAFullTableAndNeverBeZero() {
		HighScoreTable table = new HighScoreTable("beginner", "Beginners", 2);
		// Zero fails even on an empty table, while 1 passes as long as there is room.
		assertFalse(table.isHighScore(0));
		assertTrue(table.isHighScore(1));
		table.addHighScoreItem(new HighScoreItem("A", 3000));
		table.addHighScoreItem(new HighScoreItem("B", 2000));
		// A score equal to the last entry of a full table does not qualify; it must be at least
		// one point higher.
		assertFalse(table.isHighScore(2000));
		assertTrue(table.isHighScore(2001));
	}

	@Test
	void resetFromDropsTheServerEntriesAndKeepsTheLocalOnes(@TempDir Path host) throws Exception {
		// The file holds one tab-separated name and score line and one line without a score, which
		// the table must skip.
		Files.writeString(host.resolve("beginner.hs"), "Cat\t4000\nnot a score line\n");
		HighScoreTable table = new HighScoreTable("beginner", "Beginners", 10);
		table.addHighScoreItem(new HighScoreItem("Old", 9000, false, true));
		table.addHighScoreItem(new HighScoreItem("Local", 1000));

		// The directory's file URI is the host; the table reads beginner.hs, named after its id,
		// from it.
		table.resetFrom(host.toUri().toString(), "", "");

		assertEquals(2, table.getHighScoreItemsSize());
		assertEquals("Cat", table.getHighScoreItemAt(0).getName());
		assertTrue(table.getHighScoreItemAt(0).isServerLoaded());
		assertEquals("Local", table.getHighScoreItemAt(1).getName());
	}
}
