/*
 * Drives the game through GameHarness from its main screen: every test starts a game with a click
 * or the K key, then feeds keys, mouse events and frames and checks the status, sprite counts,
 * base position and the beginner highscore table. As the asserts show, the status reads 1 once a
 * game runs, 2 after it ends, 5 while a highscore name is typed and 0 back on the main screen.
 * loseEveryLife is the shared way to end a game, and novaInReserve must run before a right click
 * or Enter can fire a BigBaseMissileSprite.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.BaseBombSprite;
import lanvitor.games.javaders.sprites.BigBaseMissileSprite;
import lanvitor.highscore.HighScoreItem;

class PlayTest {
	GameHarness game;

	@BeforeEach
	void toTheMainScreen() {
		game = GameHarness.onMainScreen();
	}

	/** Plays a keyboard game that scores the given points and loses every life. */
	void loseEveryLife(int score) {
		game.key(KeyEvent.VK_K);
		// The score is set before the lives go, so the end of the game sees it; 5000 leads to name
		// entry, 0 to plain game over.
		game.sprites().increaseScore(score);
		for (int life = 0; life < 3; life++) {
			game.sprites().loseLife();
		}
		// One frame lets the game notice that no lives are left and change its status.
		game.paint(1);
	}

	void novaInReserve() {
		game.sprites().addSpriteToBonusReserve(game.sprites().newBonusNovaBombSprite());
	}

	@Test
	void aClickStartsAMouseGameWhereTheBaseFollowsTheMouseAndTheButtonsFire() {
		game.click(320, 300);
		assertEquals(1, game.status());
		game.calm();
		AbstractSprite base = game.sprites().getBase();

		game.mouse(MouseEvent.MOUSE_MOVED, 0, 500, 460);
		game.paint(60);
		// The base is centred under the pointer: with the mouse at 500, base.x should reach 500
		// minus half the base width, within 10 pixels after 60 frames.
		assertTrue(Math.abs(base.x - (500 - base.getWidth() / 2)) <= 10, "base at " + base.x);

		game.mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, 500, 460);
		game.paint(1);
		assertEquals(1, game.count(BaseBombSprite.class));

		novaInReserve();
		// The right button only fires when a nova bomb waits in the bonus reserve, so one is added
		// just before.
		game.mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK, 500, 460);
		game.paint(1);
		assertEquals(1, game.count(BigBaseMissileSprite.class));
	}

	@Test
	void kStartsAKeyboardGameWhoseKeysAct() {
		game.key(KeyEvent.VK_K);
		assertEquals(1, game.status());
		game.calm();
		AbstractSprite base = game.sprites().getBase();
		game.paint(2);

		int x = base.x;
		game.press(KeyEvent.VK_RIGHT);
		game.paint(5);
		// Holding right for five frames moves the base 12 pixels a frame, 5 * 12 = 60 in all.
		assertEquals(x + 5 * 12, base.x);
		game.release(KeyEvent.VK_RIGHT);
		game.press(KeyEvent.VK_LEFT);
		game.paint(1);
		// One frame with left held takes back one step, leaving x + 48.
		assertEquals(x + 4 * 12, base.x);
		game.release(KeyEvent.VK_LEFT);
		game.paint(1);
		// With no arrow key held the base stays where it is.
		assertEquals(x + 4 * 12, base.x);

		game.press(KeyEvent.VK_SPACE);
		game.paint(1);
		assertEquals(1, game.count(BaseBombSprite.class));
		game.release(KeyEvent.VK_SPACE);

		novaInReserve();
		game.key(KeyEvent.VK_ENTER);
		game.paint(1);
		assertEquals(1, game.count(BigBaseMissileSprite.class));

		game.key(KeyEvent.VK_P);
		assertTrue(game.javaders.m_Paused);
		// The first sprite's y is taken before and after 20 paused frames; equal values show that
		// nothing moved.
		int y = ((AbstractSprite) game.sprites().getAllSprites()[0]).y;
		game.paint(20);
		assertEquals(y, ((AbstractSprite) game.sprites().getAllSprites()[0]).y);
		game.key(KeyEvent.VK_P);
		assertFalse(game.javaders.m_Paused);

		game.key(KeyEvent.VK_S);
		// S turns sound on and T turns the starfield off, from the state a new game starts in.
		assertTrue(game.sprites().getSoundStatus());
		game.key(KeyEvent.VK_T);
		assertFalse(game.sprites().isShowStarfield());

		game.key(KeyEvent.VK_ESCAPE);
		assertEquals(0, game.status());
	}

	@Test
	void outOfLivesTheGameIsOverThenTheMainScreenComesBack() {
		loseEveryLife(0);
		assertEquals(2, game.status());
		assertEquals("The Javaders have killed you!!", GameHarness.get(game.javaders, "gameEndStatusMessage"));
		// The game-over screen lasts 100 frames; the 101st brings the main screen back.
		game.paint(101);
		assertEquals(0, game.status());
	}

	@Test
	void invadersThatReachTheBaseEndTheGame() {
		game.key(KeyEvent.VK_K);
		game.calm();
		// A frame that does not move the invaders reports no landing
		assertEquals(SpriteManager.GAMESTATUS_ACTIVE, game.sprites().paint(game.screen.getGraphics(), 1));
		for (AbstractSprite sprite : game.sprites().getAllSprites()) {
			if (sprite != null && sprite.isInvader()) {
				// At y 430 each invader is already low enough to land within a few frames.
				sprite.setPosition(sprite.x, 430);
			}
		}
		game.paintUntil(() -> game.status() != 1);
		assertEquals(2, game.status());
		assertEquals("The Javaders have landed!!", GameHarness.get(game.javaders, "gameEndStatusMessage"));
	}

	@Test
	void aHighScoreAsksForANameAndEntersItInTheLevelsTable() {
		loseEveryLife(5000);
		assertEquals(5, game.status());

		// Alx, one backspace, then ex gives Alex; the arrow and F3 keys in between must add no
		// character.
		game.type("Alx");
		game.key(KeyEvent.VK_BACK_SPACE);
		// Keys without a character add nothing
		game.key(KeyEvent.VK_LEFT);
		game.key(KeyEvent.VK_F3);
		game.type("ex");
		game.key(KeyEvent.VK_ENTER);

		assertEquals(0, game.status());
		// Above the standard entry of 5000, the one of 1000 drops out
		HighScoreItem item = game.javaders.highScoreManager.getHighScoreTable("beginner").getHighScoreItemAt(96);
		assertEquals("Alex", item.getName());
		assertEquals(5000, item.getScore());
		// The last of the 100 slots, index 99, now holds 2000.
		assertEquals(2000, game.javaders.highScoreManager.getHighScoreTable("beginner").getHighScoreItemAt(99).getScore());
		assertEquals(1, item.getLevel());
		// The main screen shows that table next
		assertEquals(1, game.javaders.m_GameInactiveDisplay);
		game.paint(1);
		// The next frame shows highscore table 0.
		assertEquals(0, game.javaders.currentHighscoreShown);
	}

	@Test
	void escapeSkipsTheHighScore() {
		loseEveryLife(5000);
		game.type("Al");
		game.key(KeyEvent.VK_ESCAPE);
		assertEquals(0, game.status());
		// Escape adds nothing: the table keeps its 100 standard entries and 1000 stays last.
		assertEquals(100, game.javaders.highScoreManager.getHighScoreTable("beginner").getHighScoreItemsSize());
		assertEquals(1000, game.javaders.highScoreManager.getHighScoreTable("beginner").getHighScoreItemAt(99).getScore());
	}
}
