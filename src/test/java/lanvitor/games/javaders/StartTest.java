/*
 * Starts the game as a program and paints frames until the status reaches 8, then checks that
 * ImageManager loaded 90 images without error and that InvaderLevelManager built 21 invader
 * sprites and a first level. It then loads an image by a path relative to the working directory,
 * looks for logo pixels after 100 frames and clicks to reach the inactive status.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.MediaTracker;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void loadsEveryImageAndBuildsTheInvadersThenAClickLeadsToTheMainScreen() throws InterruptedException {
		GameHarness game = GameHarness.program();
		game.paintUntil(() -> game.status() == 8);
		ImageManager images = ImageManager.getSingleton();
		assertTrue(images.isLoadedGraphics());
		assertFalse(images.isErrorLoadingGraphics());
		assertEquals(90, images.getLoadedCount());
		InvaderLevelManager levels = InvaderLevelManager.getSingleton();
		assertEquals(21, levels.getNumberInvaderSprites());
		// getInvader is zero based: index 20 is the 21st invader, which must share the very image
		// object named inv21.
		assertSame(images.getSpriteGraphic("inv21"), levels.getInvader(20).spriteGraphic);
		assertNotNull(levels.getLevel(0));

		// As a program, getImage reads a file relative to the working directory
		MediaTracker tracker = new MediaTracker(game.javaders);
		tracker.addImage(game.javaders.getImage(null, "src/main/resources/images/timebomb.gif"), 0);
		tracker.waitForAll();
		assertFalse(tracker.isErrorAny());

		// The logo is drawn line by line over the demo game
		game.paint(100);
		// The pixel at (83, 80) must not be black; masking with 0xFFFFFF drops the alpha so only
		// the colour counts.
		assertNotEquals(0, game.screen.getRGB(68 + 15, 80) & 0xFFFFFF);

		game.click(320, 240);
		assertEquals(game.javaders.STATUS_GAMEINACTIVE, game.status());
	}
}
