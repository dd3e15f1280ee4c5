/*
 * Wraps a Javaders in a Frame that is never shown and drives it by hand: paint calls update once
 * per frame on a fixed 640x480 image, and the key and mouse helpers call the game's listener
 * methods directly instead of posting AWT events. program or onMainScreen builds the game; get
 * reads private fields by reflection for checks that have no accessor.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.InvaderSprite;

/**
 * Test helper: a Javaders in a Frame, initialised as Javaders.main does, its paint driven frame
 * by frame on a BufferedImage and its key and mouse events sent to it.
 */
class GameHarness {
	final Javaders javaders = new Javaders();
	final Frame frame = new Frame();
	final BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);

	/** A Javaders run as a program, initialised but not yet loaded. */
	static GameHarness program() {
		// inApplet is static and AppletModeTest sets it, so program mode is put back here before
		// anything is built.
		Javaders.inApplet = false;
		InvaderLevelManager.initialiseSingleton();
		GameHarness game = new GameHarness();
		game.frame.add(game.javaders);
		game.frame.addNotify();
		game.javaders.init();
		return game;
	}

	/** A Javaders run as a program, loaded and on the main screen. */
	static GameHarness onMainScreen() {
		GameHarness game = program();
		// Loading advances only as frames are painted; once the status reaches 8 it is set to 0,
		// the main screen.
		game.paintUntil(() -> game.status() == 8);
		game.javaders.setGameStatus(0);
		return game;
	}

	SpriteManager sprites() {
		return javaders.m_SpriteManager;
	}

	void paint(int frames) {
		for (int count = 0; count < frames; count++) {
			Graphics g = screen.getGraphics();
			javaders.update(g);
			g.dispose();
		}
	}

	void paintUntil(BooleanSupplier done) {
		// A condition not met within 20 seconds fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			paint(1);
			Thread.yield();
		}
	}

	int status() {
		return (Integer) get(javaders, "m_GameStatus");
	}

	/** Stops the invaders firing, so that a test's frames run the same way each time. */
	void calm() {
		for (AbstractSprite sprite : sprites().getAllSprites()) {
			if (sprite != null && sprite.isInvader()) {
				((InvaderSprite) sprite).setFireThreshold(0);
			}
		}
	}

	int count(Class type) {
		int count = 0;
		for (AbstractSprite sprite : sprites().getAllSprites()) {
			// isInstance also matches subclasses and is false for null slots, and inactive sprites
			// are skipped, so only live sprites of that type are counted.
			if (type.isInstance(sprite) && sprite.isActive()) {
				count++;
			}
		}
		return count;
	}

	void press(int code) {
		javaders.keyPressed(new KeyEvent(javaders, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	void release(int code) {
		javaders.keyReleased(new KeyEvent(javaders, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Sends a press then a release with no key character; keys that need a character go through
	 * key(code, ch) or type.
	 */
	void key(int code) {
		key(code, KeyEvent.CHAR_UNDEFINED);
	}

	void key(int code, char ch) {
		javaders.keyPressed(new KeyEvent(javaders, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
		javaders.keyReleased(new KeyEvent(javaders, KeyEvent.KEY_RELEASED, 0, 0, code, ch));
	}

	void type(String text) {
		for (char ch : text.toCharArray()) {
			key(KeyEvent.getExtendedKeyCodeForChar(ch), ch);
		}
	}

	void mouse(int id, int button, int x, int y) {
		MouseEvent event = new MouseEvent(javaders, id, 0, button, x, y, 1, false);
		switch (id) {
			case MouseEvent.MOUSE_PRESSED : javaders.mousePressed(event); break;
			case MouseEvent.MOUSE_RELEASED : javaders.mouseReleased(event); break;
			case MouseEvent.MOUSE_CLICKED : javaders.mouseClicked(event); break;
			// Any other id, MOUSE_DRAGGED included, goes to mouseMoved.
			default : javaders.mouseMoved(event);
		}
	}

	/**
	 * Sends press and release only; no MOUSE_CLICKED follows, so mouseClicked is not called.
	 */
	void click(int x, int y) {
		mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, x, y);
	}

	static Object get(Object target, String name) {
		try {
			Field field = findField(target.getClass(), name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			// A missing or unreadable field fails the test as an AssertionError.
			throw new AssertionError(e);
		}
	}

	private static Field findField(Class type, String name) throws NoSuchFieldException {
		// Walks from the runtime class up through its superclasses, so a private field declared in
		// a parent is found; the lookup fails only once Object has been passed.
		for (Class c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
