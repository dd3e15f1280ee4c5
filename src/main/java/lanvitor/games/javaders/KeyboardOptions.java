/*
 * Holds the game's key bindings in one shared instance, mapping action ids to KeyEvent key codes;
 * some bindings can be rebound and some are fixed. setKey rebinds an action. It refuses a code
 * already held by a fixed key of the same in-game or out-of-game group, stores the code, and then
 * calls checkKey, which unbinds any other action using that code by calling setKey again with -1.
 * areAllKeysValid reports whether any rebindable key is still -1, and getKeyText turns an action
 * id into display text.
 */
package lanvitor.games.javaders;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

public class KeyboardOptions
{
	/**
	 * Built eagerly when the class loads; the private constructor keeps this as the only instance.
	 */
	public static final KeyboardOptions instance = new KeyboardOptions();

	/**
	 * Key-set ids read by resetKey and getSetName.
	 */
	public final int SET_1 = 0;
	public final int SET_2 = 1;

	/**
	 * Action ids passed to getKey, setKey and getKeyText; a key code of -1 means the action is
	 * unassigned.
	 */
	public static final int PAUSEKEY = 1;
	public static final int FIREKEY = 2;
	public static final int NOVAFIREKEY = 3;
	public static final int LEFTKEY = 4;
	public static final int RIGHTKEY = 5;
	public static final int SOUNDKEY = 6;
	public static final int STARFIELDKEY = 7;
	public static final int START_KEYBOARD = 8;
	public static final int CUSTOMISE_GAME = 9;
	public static final int CUSTOMISE_KEYS = 10;
	public static final int SEND_HIGHSCORES = 11;
	public static final int GAME_ADVANCED = 12;
	public static final int GAME_INTERMEDIATE = 13;
	public static final int GAME_BEGINNERS = 14;
	public static final int GAME_CUSTOM = 15;
	public static final int RESETHIGHSCORESFROMSERVER = 16;
	public static final int HELPKEY = 17;

	/**
	 * Bindings conflict only with keys in the same group. SOUNDKEY, STARFIELDKEY and HELPKEY
	 * belong to both groups, so they are checked against both.
	 */
	private final int[] KEYS_INGAME = {PAUSEKEY, FIREKEY, NOVAFIREKEY, LEFTKEY, RIGHTKEY, SOUNDKEY, STARFIELDKEY, HELPKEY};
	private final int[] KEYS_OUTGAME = {START_KEYBOARD, CUSTOMISE_GAME, CUSTOMISE_KEYS, SEND_HIGHSCORES, GAME_ADVANCED, GAME_INTERMEDIATE, GAME_BEGINNERS, GAME_CUSTOM, SOUNDKEY, STARFIELDKEY, RESETHIGHSCORESFROMSERVER, HELPKEY};
	/**
	 * Fixed actions whose key codes setKey refuses to give to another action in a shared group.
	 */
	private final int[] KEYS_NOTCUSTOMISABLE = {START_KEYBOARD, CUSTOMISE_GAME, CUSTOMISE_KEYS, SEND_HIGHSCORES, GAME_ADVANCED, GAME_INTERMEDIATE, GAME_BEGINNERS, GAME_CUSTOM, RESETHIGHSCORESFROMSERVER, HELPKEY};

	/**
	 * These defaults match SET_1 in resetKey.
	 */
	public int pauseKey = KeyEvent.VK_P;
	public int fireKey = KeyEvent.VK_SPACE;
	public int novaFireKey = KeyEvent.VK_ENTER;
	public int leftKey = KeyEvent.VK_LEFT;
	public int rightKey = KeyEvent.VK_RIGHT;
	public int soundKey = KeyEvent.VK_S;
	public int starfieldKey = KeyEvent.VK_T;

	public final int startKeyboard = KeyEvent.VK_K;
	public final int customiseGame = KeyEvent.VK_D;
	public final int customiseKeys = KeyEvent.VK_F2;
	public final int sendHighscores = KeyEvent.VK_H;
	public final int gameAdvanced = KeyEvent.VK_A;
	public final int gameIntermediate = KeyEvent.VK_I;
	public final int gameBeginner = KeyEvent.VK_B;
	public final int gameCustom = KeyEvent.VK_C;
	public final int resetHighscoresFromServer = KeyEvent.VK_R;

	public final int helpKey = KeyEvent.VK_F1;

	private KeyboardOptions()
	{
	}

	/**
	 * -1 appears when checkKey has unbound an action that lost its code to another one.
	 */
	public boolean areAllKeysValid() {
		if (fireKey == -1 || leftKey == -1 || rightKey == -1 || novaFireKey == -1 || soundKey == -1 || pauseKey == -1 || starfieldKey == -1)
			return false;

		return true;
	}
	
	/**
	 * Unbinds every other rebindable action that already holds key. Example: with fire on SPACE
	 * and nova fire on ENTER, setKey(FIREKEY, ENTER) stores ENTER for fire, then this call sets
	 * novaFireKey to -1, so areAllKeysValid returns false until nova fire is rebound.
	 */
	private void checkKey(int keyFor, int key)
	{
		if (keyFor != FIREKEY)
		{
			if (isKeyInGroup(keyFor, KEYS_INGAME))
			{
				if (fireKey == key)
					setKey(FIREKEY, -1);
			}
		}

		if (keyFor != LEFTKEY)
		{
			if (isKeyInGroup(keyFor, KEYS_INGAME))
			{
				if (leftKey == key)
					setKey(LEFTKEY, -1);
			}
		}

		if (keyFor != RIGHTKEY)
		{
			if (isKeyInGroup(keyFor, KEYS_INGAME))
			{
				if (rightKey == key)
					setKey(RIGHTKEY, -1);
			}
		}

		if (keyFor != NOVAFIREKEY)
		{
			if (isKeyInGroup(keyFor, KEYS_INGAME))
			{
				if (novaFireKey == key)
					setKey(NOVAFIREKEY, -1);
			}
		}

		// Sound and starfield are checked whatever group keyFor belongs to, because they also live
		// in the out-of-game group.
		if (keyFor != SOUNDKEY)
		{
			if (soundKey == key)
				setKey(SOUNDKEY, -1);
		}

		if (keyFor != PAUSEKEY)
		{
			if (isKeyInGroup(keyFor, KEYS_INGAME))
			{
			if (pauseKey == key)
				setKey(PAUSEKEY, -1);
		}
		}

		if (keyFor != STARFIELDKEY)
		{
			if (starfieldKey == key)
				setKey(STARFIELDKEY, -1);
		}
	}

	private String format(int key)
	{
		if (key == -1)
			return "**Unassigned**";

		return KeyEvent.getKeyText(key);
	}

	/**
	 * Unknown ids return -1, which format shows as "**Unassigned**".
	 */
	private int getKey(int keyFor)
	{
		switch (keyFor)
		{
			case PAUSEKEY: return pauseKey;
			case FIREKEY: return fireKey;
			case NOVAFIREKEY: return novaFireKey;
			case LEFTKEY: return leftKey;
			case RIGHTKEY: return rightKey;
			case SOUNDKEY: return soundKey;
			case STARFIELDKEY: return starfieldKey;
			case START_KEYBOARD: return startKeyboard;
			case CUSTOMISE_GAME: return customiseGame;
			case CUSTOMISE_KEYS: return customiseKeys;
			case SEND_HIGHSCORES: return sendHighscores;
			case GAME_ADVANCED: return gameAdvanced;
			case GAME_INTERMEDIATE: return gameIntermediate;
			case GAME_BEGINNERS: return gameBeginner;
			case GAME_CUSTOM: return gameCustom;
			case RESETHIGHSCORESFROMSERVER: return resetHighscoresFromServer;
			case HELPKEY: return helpKey;
		}

		return -1;
	}

	public String getKeyText(int keyFor)
	{
		return format(getKey(keyFor));
	}

	public String getSetName(int set)
	{
		switch (set)
		{
			case SET_1: return "Set #1";
			case SET_2: return "Set #2";
		}

		return "**Bad Set**";
	}

	private boolean isKeyInGroup(int key, int[] group)
	{
		for (int index = 0; index < group.length; ++index)
		{
			if (group[index] == key)
				return true;
		}

		return false;
	}

	/**
	 * Writes the fields directly and skips the conflict checks in setKey. An unknown set resets
	 * only pause, starfield and sound and leaves the other four keys as they were.
	 */
	public void resetKey(int keySet)
	{
		pauseKey = KeyEvent.VK_P;
		starfieldKey = KeyEvent.VK_T;
		soundKey = KeyEvent.VK_S;

		switch (keySet)
		{
			case SET_1:
				fireKey = KeyEvent.VK_SPACE;
				novaFireKey = KeyEvent.VK_ENTER;
				leftKey = KeyEvent.VK_LEFT;
				rightKey = KeyEvent.VK_RIGHT;
				break;
			case SET_2:
				fireKey = KeyEvent.VK_ENTER;
				novaFireKey = KeyEvent.VK_SPACE;
				leftKey = KeyEvent.VK_Z;
				rightKey = KeyEvent.VK_X;
				break;
		}
	}

	public void setKey(final int keyFor, final int key)
	{
		// Example: SOUNDKEY shares the out-of-game group with the fixed keys, so setKey(SOUNDKEY,
		// VK_A) beeps and returns because gameAdvanced is VK_A. FIREKEY shares only HELPKEY's
		// group, so only F1 is refused for it.
		for (int index = 0; index < KEYS_NOTCUSTOMISABLE.length; ++index)
		{
			if (isKeyInGroup(KEYS_NOTCUSTOMISABLE[index], KEYS_INGAME))
			{
				if (isKeyInGroup(keyFor, KEYS_INGAME))
				{
					if (getKey(KEYS_NOTCUSTOMISABLE[index]) == key)
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
			}
			if (isKeyInGroup(KEYS_NOTCUSTOMISABLE[index], KEYS_OUTGAME))
			{
				if (isKeyInGroup(keyFor, KEYS_OUTGAME))
				{
					if (getKey(KEYS_NOTCUSTOMISABLE[index]) == key)
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
			}
		}

		// Ids of fixed actions match no case here, so nothing is stored for them.
		switch (keyFor)
		{
			case PAUSEKEY: pauseKey = key; break;
			case FIREKEY: fireKey = key; break;
			case NOVAFIREKEY: novaFireKey = key; break;
			case LEFTKEY: leftKey = key; break;
			case RIGHTKEY: rightKey = key; break;
			case SOUNDKEY: soundKey = key; break;
			case STARFIELDKEY: starfieldKey = key; break;
		}

		// Passing -1 skips checkKey, so the nested setKey calls that checkKey makes go only one
		// level deep.
		if (key != -1)
			checkKey(keyFor, key);
	}
}
