/*
 * Runs an invaders-style shooting game, either as an AWT applet or inside a Frame built by main. A
 * background thread calls repaint at the frame delay in GameOptions. update draws each frame into
 * an offscreen image, and paint then branches on m_GameStatus: a stepwise loading sequence, an
 * attract mode where the computer plays and information pages rotate, live play, game over,
 * highscore entry, and two customisation screens. setGameStatus keeps the status and the current
 * input handler in step, and every key and mouse callback is forwarded to that handler. The static
 * inApplet flag selects applet or file-based versions of parameters, images and sound.
 */
package lanvitor.games.javaders;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

import lanvitor.games.javaders.inputhandlers.AddHighscoreInputHandler;
import lanvitor.games.javaders.inputhandlers.CustomiseInputHandler;
import lanvitor.games.javaders.inputhandlers.CustomiseKeysInputHandler;
import lanvitor.games.javaders.inputhandlers.DebugGameActiveInputHandler;
import lanvitor.games.javaders.inputhandlers.GameActiveInputHandler;
import lanvitor.games.javaders.inputhandlers.GameEndInputHandler;
import lanvitor.games.javaders.inputhandlers.GameInactiveInputHandler;
import lanvitor.games.javaders.inputhandlers.GameLoadingInputHandler;
import lanvitor.games.javaders.inputhandlers.InputHandlerInterface;
import lanvitor.games.javaders.inputhandlers.WaitForClickInputHandler;
import lanvitor.games.javaders.sprites.AbstractBonusSprite;
import lanvitor.highscore.HighScoreItem;
import lanvitor.highscore.HighScoreManager;
import lanvitor.highscore.HighScoreTable;

public class Javaders extends Applet implements Runnable, KeyListener, MouseListener, MouseMotionListener {
	/**
	 * Status codes stored in m_GameStatus. setGameStatus maps every code except
	 * STATUS_INITIALISING to an input handler. paint turns STATUS_INITIALISING into
	 * STATUS_GAMELOADING on the next frame.
	 */
	public final int STATUS_GAMEINACTIVE = 0;
	private final int STATUS_GAMEACTIVE = 1;
	public final int STATUS_GAMEEND = 2;
	private final int STATUS_GAMELOADING = 3;
	private final int STATUS_INITIALISING = 4;
	private final int STATUS_ADDHIGHSCORE = 5;
	public final int STATUS_CUSTOMISE = 6;
	public final int STATUS_CUSTOMISEKEYS = 7;
	private final int STATUS_WAITFORCLICK = 8;
	/**
	 * Control method passed to startNewGame, which picks useMouse or useKeyboard on the sprite
	 * manager.
	 */
	private final int PLAYWITHMOUSE = 0;
	private final int PLAYWITHKEYBOARD = 1;
	public static final String IDENTIFICATION = "Javaders by Alex Morgan (c) 1997-2002";
	public static final String VERSION = "beta";
	/**
	 * Directory prefix for image files when running standalone, used only by getImage.
	 */
	private static final String s_FileLocation = "./";
	/**
	 * Holds the game world. It is painted every frame in play and attract modes, reset between
	 * games, and steered by playWithSelf in the demo.
	 */
	public SpriteManager m_SpriteManager = new SpriteManager();
	/**
	 * Each handler is built once with this applet; setGameStatus swaps which one receives the
	 * forwarded events.
	 */
	private CustomiseInputHandler customiseInputHandler = new CustomiseInputHandler(this);
	private GameActiveInputHandler gameActiveInputHandler = new GameActiveInputHandler(this);
	private GameEndInputHandler gameEndInputHandler = new GameEndInputHandler(this);
	private GameInactiveInputHandler gameInactiveInputHandler = new GameInactiveInputHandler(this);
	private GameLoadingInputHandler gameLoadingInputHandler = new GameLoadingInputHandler(this);
	private WaitForClickInputHandler waitForClickInputHandler = new WaitForClickInputHandler(this);
	private AddHighscoreInputHandler addHighscoreInputHandler = new AddHighscoreInputHandler(this);
	private CustomiseKeysInputHandler customiseKeysInputHandler = new CustomiseKeysInputHandler(this);
	/**
	 * Begins on the loading handler, matching the first status that init sets.
	 */
	private InputHandlerInterface inputHandler = gameLoadingInputHandler;
	// This holds text messages whilst images are loaded
	private Vector loadingMessages = new Vector(0, 1);
	// This section handles the loading of vectors
	private Polygon[] points = new Polygon[0];
	/**
	 * Number of logo polylines drawn this frame. It grows by one per paintJavadersVector call and
	 * goes back to zero after the finished logo has been held for a while.
	 */
	private int maxPointsToDraw = 0;
	/**
	 * Frames the completed logo has stayed on screen. After more than 100 of them the drawing
	 * restarts from nothing.
	 */
	private int vectorDelayCount = 0;
	// Used to handle graphics loading
	private MediaTracker m_ImageTracker;
	// Image handling
	private int m_CurrentImageCount = 0;
	/**
	 * Frames spent waiting for graphics, shown in the applet status bar during loading step 4.
	 */
	private int cycleCount = 0;
	// These hold the state of the loading sequence
	private int m_LoadAllStatus = 0;
	// The main game thread
	private Thread m_ThisThread;
	// Constant for the number of images to load
	private final int m_NumImages = 18;
	// An image for buffering strobing
	private Image m_OffScreenImage;
	// The image to hold explosion information
	private Image m_ExplosionGIF;
	// The image to hold MotherShip information
	private Image m_MotherShipGIF;
	// Error information
	private boolean m_Error;
	private Object m_Errors[];
	/**
	 * Sounds indexed by playAudioClip: AudioClip objects in an applet and AudioStream objects
	 * standalone. It stays null until loading step 2 runs loadAllSounds.
	 */
	private Vector m_AllSounds = null;
	// Various status information about the game (score etc)
	private int m_OKLoaded;
	private boolean m_InitialisedGraphics = false;
	/**
	 * While true, the active game is drawn in mode 1 under a "Game Paused" caption instead of
	 * advancing; startNewGame clears it.
	 */
	public boolean m_Paused = false;
	/**
	 * Score of the game that just ended, copied from the sprite manager when paint sees the game
	 * stop.
	 */
	public int m_HighScore = 0;
	/**
	 * Name being typed on the highscore screen. When the screen opens it is preset to
	 * lastHighscoreName, and while it is empty the last name is shown instead.
	 */
	public String m_HighscoreName = "";
	public String lastHighscoreName = m_HighscoreName;
	public HighScoreManager highScoreManager;
	/**
	 * Frames spent on the current attract page. At 125 the display moves to the next of five
	 * pages, numbered 0 to 4 in m_GameInactiveDisplay.
	 */
	public int m_GameInactiveCounter = 0;
	public int m_GameInactiveDisplay = 0;
	/**
	 * Stays -1 until init calls setGameStatus; paint's default branch draws nothing for that
	 * value.
	 */
	private int m_GameStatus = -1;
	/**
	 * Frames the game over screen stays up. It is set to 100 when a game stops and counted down by
	 * paint.
	 */
	private int m_GameEndDelay = 0;
	private static MenuItem m_MenuItemAbout = null;
	private static MenuItem m_MenuItemExit = null;
	private static CheckboxMenuItem m_MenuItemSound = null;
	/**
	 * True unless main clears it before init. It selects where parameters, images and sounds come
	 * from.
	 */
	static boolean inApplet = true;
	/**
	 * Standalone sound stream currently playing, stopped before the next sound starts.
	 */
	static AudioStream as = null;
	private long timer = 0;
	/**
	 * Custom level settings, edited on the customise screen and copied into the sprite manager
	 * when a custom game starts.
	 */
	public DifficultyOptions difficultyOptions = new DifficultyOptions();
	// Singletons
	private ImageManager imageManager = null;
	/**
	 * Fetched in init; it supplies the invader sprites and scores shown on the "enemy" attract
	 * page.
	 */
	private InvaderLevelManager invaderLevelManager = null;
	// For customising difficulty options
	public int currentDifficultyOptionSelected4Change = 0;
	/**
	 * Level used for the next game and for picking its highscore table. init sets it from the
	 * difficulty parameter, defaulting to beginner.
	 */
	public int currentSelectedDifficultyOption = 0;
	/**
	 * Level named on the reset row (row 11) of the customise difficulty screen.
	 */
	public int currentSelectedResetOption = 0;
	/**
	 * Pulse counters for the highlight colour. Each customise frame adds 20 and reduces modulo
	 * 128, and 128 is added when the colour is built; from 255 the first frame gives 275 % 128 =
	 * 19, so 147.
	 */
	private int highlightColorRed = 255;
	private int highlightColorGreen = 255;
	private int highlightColorBlue = 255;
	/**
	 * Caption under "Game Over", chosen from how the game ended.
	 */
	private String gameEndStatusMessage = null;
	/**
	 * Modifier bits of the most recent mouse event of any kind.
	 */
	private int mouseButtonMask = 0;
	/**
	 * The highscore attract page scrolls through this table. Items are drawn from index
	 * currentHighscoreStart up to, but not including, currentHighscoreEnd, shifted down by
	 * currentHighscoreOffset pixels.
	 */
	private HighScoreTable currentHighscoreTable = null;
	/**
	 * Index of the table shown. It advances on each new highscore page and wraps at the number of
	 * tables.
	 */
	public int currentHighscoreShown = 0;
	private int currentHighscoreOffset = 0;
	private int currentHighscoreStart = 0;
	private int currentHighscoreEnd = 0;
	// Font information
	private Font m_StandardFont;
	/**
	 * Metrics and heights are measured once in init and used for all line spacing afterwards.
	 */
	private FontMetrics m_StandardFontMetrics;
	private int m_StandardFontHeight;
	private Font m_ScoreFont;
	private FontMetrics m_ScoreFontMetrics;
	private int m_ScoreFontHeight;
	private Font m_SmallFont;
	private FontMetrics m_SmallFontMetrics;
	private int m_SmallFontHeight;


	/**
	 * centreText is a method to centre text around the centre
	 */
	void centreText(Graphics pG, String txt, int y) {
		FontMetrics fm;
		int width;
		// Centres on the full applet width using the graphics' current font; for example,
		// 200-pixel-wide text on a 640-pixel applet starts at x = 220.
		fm = pG.getFontMetrics(pG.getFont());
		width = getSize().width;
		pG.drawString(txt, ((width - fm.stringWidth(txt)) / 2), y);
	}


	/**
	 * centreText is a method to centre text within the range starting at x with the given width
	 */
	void centreText(Graphics pG, String txt, int y, int x, int width) {
		FontMetrics fm;
		fm = pG.getFontMetrics(pG.getFont());
		// Centres inside the band from x to x + width; for example, text 100 wide with x = 321 and
		// width = 320 starts at 321 + 110 = 431.
		pG.drawString(txt, ((width - fm.stringWidth(txt)) / 2) + x, y);
	}


	/**
	 * Returns the identification and version
	 */
	public String getAppletInfo() {
		return IDENTIFICATION + " " + VERSION;
	}


	/**
	 * Get documentBase for use in/out applet, dependant on 'inApplet'
	 */
	public URL getDocumentBase() {
		URL url;
		url = null;
		try {
			// Standalone it returns null, so callers get no document base outside a browser.
			if (inApplet == true) {
				url = super.getDocumentBase();
			}
		} catch (Exception e) {
			System.out.println("Exception caught Javaders#getDocumentBase: " + e.getMessage());
		}
		return url;
	}


	HighScoreManager getHighScoreManager() {
		return highScoreManager;
	}


	/**
	 * Get the image dependant on if running as applet or standalone for use in/out applet
	 */
	public Image getImage(URL url, String file) {
		Image image = null;
		if (inApplet == true) {
			try {
				// In an applet it first tries the file as a class-path resource and builds the
				// image from its bytes. Any exception, such as a missing resource, falls back to
				// Applet URL loading.
				DataInputStream dataStream = new DataInputStream(getClass().getResourceAsStream("/" + file));
				byte[] buffer = dataStream.readAllBytes();
				dataStream.close();
				image = Toolkit.getDefaultToolkit().createImage(buffer);
			} catch (Exception e) {
				image = super.getImage(url, file);
			}
		} else {
			// Standalone it loads from s_FileLocation, relative to the working directory.
			image = Toolkit.getDefaultToolkit().getImage(s_FileLocation + file);
		}
		return image;
	}


	/**
	 * Get parameter for use in/out applet
	 */
	public String getParameter(String key) {
		// Standalone, each applet parameter is read from the system property of the same name, for
		// example -Ddifficulty=advanced.
		if (inApplet == true) {
			return super.getParameter(key);
		} else {
			return System.getProperty(key);
		}
	}


	SpriteManager getSpriteManager() {
		return m_SpriteManager;
	}


	private void inactiveDisplayInformation(Graphics pG) {
		// Page timer: after 125 frames the display steps to the next page, and pages cycle 0, 1,
		// 2, 3, 4, 0.
		m_GameInactiveCounter++;
		if (m_GameInactiveCounter >= 125) {
			m_GameInactiveCounter = 0;
			m_GameInactiveDisplay++;
			if (m_GameInactiveDisplay == 5) {
				m_GameInactiveDisplay = 0;
			}
		}
		pG.setColor(Color.white);
		String txt = null;
		switch (m_GameInactiveDisplay) {
			case 0 :
				centreText(pG, "Click in window or press 'k' to play", 125);
				centreText(pG, "Graphics library (SpriteLib) by Sam Carter", 400);
				break;
			case 1 :
				// Scores for difficulty range
				Shape oldClip = pG.getClip();
				// The counter is 0 only on the first frame of a page. That frame picks the next
				// table round robin and opens the window at the last item, so the first frame
				// shows the lowest entry at the top row.
				if (m_GameInactiveCounter == 0) {
					// New group of highscores to display
					currentHighscoreOffset = 0;
					currentHighscoreShown++;
					if (currentHighscoreShown == highScoreManager.getHighScoreTablesSize()) {
						currentHighscoreShown = 0;
					}
					currentHighscoreTable = highScoreManager.getHighScoreTable(difficultyOptions.getDifficultyDescription(currentHighscoreShown));
					// Set for last high scores
					currentHighscoreStart = currentHighscoreTable.getHighScoreItemsSize() - 1;
					currentHighscoreEnd = currentHighscoreStart + 13;
				}
				centreText(pG, "HighScores for " + currentHighscoreTable.getDescription(), 125);
				int y2 = 150 + currentHighscoreOffset;
				HighScoreItem highScoreEntry = null;
				pG.setFont(m_ScoreFont);
				// The clip covers 12 rows from y = 154, so rows entering above it or leaving below
				// it are cut off as they scroll.
				pG.setClip(100, 154, 440, m_ScoreFontHeight * 12);
				// Names are indented by the width of "100. " so that ranks of up to three digits
				// line up.
				int offset = m_ScoreFontMetrics.stringWidth("100. ");
				for (int count = currentHighscoreStart; count < currentHighscoreEnd; count++) {
					highScoreEntry = currentHighscoreTable.getHighScoreItemAt(count);
					// Indices past the end of the table give no item; those rows are left blank
					// but still take up space.
					if (highScoreEntry != null) {
						pG.drawString("" + (count + 1) + ".", 100, y2);
						pG.drawString(highScoreEntry.getName(), 100 + offset, y2);
						String score = "" + highScoreEntry.getScore();
						// Scores are right-aligned 100 pixels in from the right edge.
						pG.drawString(score, getSize().width - 100 - m_ScoreFontMetrics.stringWidth(score), y2);
					}
					y2 += m_ScoreFontHeight;
				}
				pG.setClip(oldClip);
				// The list moves down 4 pixels a frame. Once the offset passes a row height, the
				// window moves up one entry and a row height is removed from the offset; with
				// height 21, offsets go 4, 8, ..., 24, then 3 with start one lower.
				if (currentHighscoreStart >= 0) {
					// If there are some highscores to cycle
					currentHighscoreOffset += 4;
					if (currentHighscoreOffset > m_ScoreFontHeight && m_GameInactiveCounter <= 1) {
						currentHighscoreOffset -= m_ScoreFontHeight;
						currentHighscoreStart--;
						currentHighscoreEnd--;
						if (currentHighscoreStart < 0) {
							currentHighscoreOffset = 0;
						}
					}
					// Holding the counter at zero keeps the page up until the scroll has revealed
					// entry 1. The 125-frame timer only runs after start drops below zero.
					m_GameInactiveCounter = 0;
				}
				break;
			case 4 :
				centreText(pG, "The enemy...", 125);
				int y = 150;
				Invader invader;
				int x = 470;
				Image gif = null;
				// Three invaders per row, with rows 30 pixels apart. An index divisible by 3
				// starts a row at x = 70 and the others step 200, giving columns 70, 270 and 470;
				// the first branch replaces the initial 470.
				for (int count = 0; count < invaderLevelManager.getNumberInvaderSprites(); count++) {
					invader = invaderLevelManager.getInvader(count);
					if (count % 3 == 0) {
						y += 30;
						x = 70;
					} else {
						x += 200;
					}
					// Shows the first pixel frame of each invader with its bottom on the text
					// baseline, and its score 50 pixels to the right.
					gif = invader.spriteGraphic.getPixelImages()[0].getImage();
					pG.drawImage(gif, x, y - gif.getHeight(this), null);
					txt = "" + invader.score;
					pG.drawString(txt, x + 50, y);
				}
				break;
			case 3 :
				centreText(pG, "The bonuses...", 125);
				y = 150;
				x = 220;
				gif = null;
				// One bonus per row at x = 220, named by its index through AbstractBonusSprite.
				for (int index = 0; index < imageManager.getBonusSpriteSize(); index++) {
					y += 30;
					gif = imageManager.getBonusImage(index);
					pG.drawImage(gif, x, y - gif.getHeight(this), null);
					txt = AbstractBonusSprite.getNameOfBonusSprite(index);
					pG.drawString(txt, x + 50, y);
				}
				break;
			case 2 :
				centreText(pG, "How to play", 125);
				pG.setFont(m_SmallFont);
				y = 150 + m_SmallFontHeight;
				// Two columns, each 320 wide, starting at x = 0 and x = 321, for mouse and
				// keyboard instructions.
				centreText(pG, "Mouse", y, 0, 320);
				centreText(pG, "Keyboard", y, 321, 320);
				y += m_SmallFontHeight;
				centreText(pG, "Click in the window to start playing with", y, 0, 320);
				// Key names come from KeyboardOptions, so the help text follows any customised
				// keys.
				txt = "To play with the keyboard, press '" + KeyboardOptions.instance.getKeyText(KeyboardOptions.START_KEYBOARD) + "' Use the";
				centreText(pG, txt, y, 321, 320);
				y += m_SmallFontHeight;
				centreText(pG, "the mouse. The base will follow the", y, 0, 320);
				centreText(pG, "arrow keys to move the base left and right.", y, 321, 320);
				y += m_SmallFontHeight;
				centreText(pG, "mouse left and right.", y, 0, 320);
				y += m_SmallFontHeight * 2;
				centreText(pG, "To set the level, press (B)eginner, (I)ntermediate, (A)dvanced or (C)ustom.", y);
				y += m_SmallFontHeight * 2;
				centreText(pG, "Other keys", y);
				y += m_SmallFontHeight;
				txt = "Press '" + KeyboardOptions.instance.getKeyText(KeyboardOptions.CUSTOMISE_GAME) + "' to adjust the difficulty options for custom level.";
				centreText(pG, txt, y);
				y += m_SmallFontHeight;
				txt = "Press '" + KeyboardOptions.instance.getKeyText(KeyboardOptions.PAUSEKEY) + "' to pause and again to continue.";
				centreText(pG, txt, y);
				y += m_SmallFontHeight;
				txt = "Press '" + KeyboardOptions.instance.getKeyText(KeyboardOptions.SOUNDKEY) + "' to turn sound on and off. (Default is sound off.)";
				centreText(pG, txt, y);
				y += m_SmallFontHeight;
				txt = "Press either mouse button or the " + KeyboardOptions.instance.getKeyText(KeyboardOptions.FIREKEY) + " to fire.";
				centreText(pG, txt, y);
				y += m_SmallFontHeight;
				txt = "ESCape key to break out and return to main screen.";
				centreText(pG, txt, y);
				y += m_SmallFontHeight * 3;
				txt = "Hint: Collect as many bombs as you can.";
				centreText(pG, txt, y);
				break;
		}
	}


	/**
	 * This method initialises the Javaders applet. It is only run the first time the applet is started.
	 */
	public void init() {
		// All drawing coordinates in this class assume a 640 x 480 area.
		setSize(640, 480);
		System.out.println("Welcome to " + Javaders.IDENTIFICATION + " " + Javaders.VERSION);
		if (inApplet == true) {
			showStatus(Javaders.IDENTIFICATION + " " + Javaders.VERSION);
		}
		// Get graphics object for the font metrics
		Graphics pG = getGraphics();
		// Initialise offscreen image
		m_OffScreenImage = createImage(getSize().width, getSize().height);
		// Create fonts
		m_ScoreFont = new Font("Arial", Font.BOLD, 18);
		// pG comes from getGraphics and the offscreen image from createImage; both need the
		// component on screen, and main shows its frame before calling init.
		m_ScoreFontMetrics = pG.getFontMetrics(m_ScoreFont);
		m_ScoreFontHeight = m_ScoreFontMetrics.getHeight();
		m_SmallFont = new Font("Arial", Font.PLAIN, 15);
		m_SmallFontMetrics = pG.getFontMetrics(m_SmallFont);
		m_SmallFontHeight = m_SmallFontMetrics.getHeight();
		m_StandardFont = new Font("Arial", Font.PLAIN, 32);
		m_StandardFontMetrics = pG.getFontMetrics(m_StandardFont);
		m_StandardFontHeight = m_StandardFontMetrics.getHeight();
		// Loading status is set before the listeners are added, so early events reach the loading
		// handler.
		setGameStatus(STATUS_GAMELOADING);
		// Initialise the key and mouse listeners
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		// Initialise image and level managers
		ImageManager.initialiseSingleton();
		// Fetched after initialiseSingleton, so this applet holds the fresh instance.
		imageManager = ImageManager.getSingleton();
		invaderLevelManager = InvaderLevelManager.getSingleton();
		// Retrieve parameter information
		GameOptions.instance.setProperty("sound", "on".equalsIgnoreCase(getParameter("sound")) ? "on" : "off");
		// Any value other than a case-insensitive "on" or "yes", including a missing parameter, is
		// stored as off or no.
		GameOptions.instance.setProperty("sendhighscores", "yes".equalsIgnoreCase(getParameter("sendhighscores")) ? "yes" : "no");
		// Get minimum number of highscores
		try {
			// parseInt throws on a missing or non-numeric value; that is caught, and the option
			// keeps whatever it held before.
			String minHighscores = getParameter("minimumhighscores");
			int i = Integer.parseInt(minHighscores);
			GameOptions.instance.setProperty("minimumhighscores", Integer.toString(i));
		} catch (Exception e) {
			// Ignore if not a valid number
		}
		// Highscore prefix/suffix replacement text
		GameOptions.instance.setProperty("hsprefix", getParameter("hspx"));
		// Prefix and suffix are stored as given, possibly null, and passed to the highscore
		// manager later.
		GameOptions.instance.setProperty("hssuffix", getParameter("hssx"));
		// Get the difficulty level
		currentSelectedDifficultyOption = DifficultyOptions.BEGINNER;
		// Only "intermediate" or "advanced" change the level; anything else stays beginner. The
		// level is stored as its integer code.
		if ("intermediate".equalsIgnoreCase(getParameter("difficulty"))) {
			currentSelectedDifficultyOption = DifficultyOptions.INTERMEDIATE;
		}
		if ("advanced".equalsIgnoreCase(getParameter("difficulty"))) {
			currentSelectedDifficultyOption = DifficultyOptions.ADVANCED;
		}
		GameOptions.instance.setProperty("difficulty", Integer.toString(currentSelectedDifficultyOption));
		GameOptions.instance.setProperty("helpurl", getParameter("helpurl"));
		// A default highscore address is used when the parameter is missing. An empty value turns
		// off network updates in initialiseHighScores.
		if (getParameter("highscoreurl") == null) {
			GameOptions.instance.setProperty("highscoreurl", "http://highscores.example/javaders/");
		} else {
			GameOptions.instance.setProperty("highscoreurl", getParameter("highscoreurl"));
		}
		GameOptions.instance.resetToFast();
		// Note that showStarfield isn't saved as a 'preference' it only applies for that run through
		if ("no".equalsIgnoreCase(getParameter("showstarfield"))) {
			// Only an explicit "no" hides the starfield.
			m_SpriteManager.setShowStarfield(false);
		}
		// This allows debugging of singles stepping through the start menu
		if ("yes".equalsIgnoreCase(getParameter("debug"))) {
			// Swapping the field here means the later setGameStatus(STATUS_GAMEACTIVE) installs
			// the debug handler.
			this.gameActiveInputHandler = new DebugGameActiveInputHandler(this);
		}
		System.out.println("  Sound: " + GameOptions.instance.getProperty("sound"));
		System.out.println("  Send highscores: " + GameOptions.instance.getProperty("sendhighscores"));
		System.out.println("  Difficulty level: " + GameOptions.instance.getProperty("difficulty"));
		System.out.println("  Frame rate: " + GameOptions.instance.description);
		System.out.println("  Show starfield: " + (m_SpriteManager.isShowStarfield() ? "Yes" : "No"));
		return;
	}


	public void initialiseHighScores() {
		// Builds four tables: three 100-entry tables that can be refreshed from the server, and a
		// 10-entry local custom table.
		String url = GameOptions.instance.getProperty("highscoreurl");
		highScoreManager = new HighScoreManager();
		// If we have a prefix or a suffix add them
		highScoreManager.setPrefix(GameOptions.instance.getProperty("hsprefix"));
		highScoreManager.setSuffix(GameOptions.instance.getProperty("hssuffix"));
		// This section has to match the url stuff for difficulty levels 
		highScoreManager.createHighScoreTable("beginner", "Beginners", 100, true);
		highScoreManager.createHighScoreTable("intermediate", "Intermediate", 100, true);
		highScoreManager.createHighScoreTable("advanced", "Advanced", 100, true);
		highScoreManager.createHighScoreTable("custom", "Custom", 10, false);
		// Update highscores from network
		if (url != null && !url.equalsIgnoreCase("")) {
			highScoreManager.updateHighScores(url);
		}
		// The enumeration yields table keys, which are looked up again to get each table.
		for (Enumeration tables = highScoreManager.getHighScoreTableElements(); tables.hasMoreElements();) {
			HighScoreTable hsTable = highScoreManager.getHighScoreTable((String) tables.nextElement());
			initialiseHighScoreTable(hsTable);
		}
	}


	public void initialiseHighScoreTable(HighScoreTable hsTable) {
		// Local tables get their full maximum of placeholders. Server tables only get enough to
		// reach minimumhighscores; for example, a minimum of 20 with 15 entries loaded adds 5.
		int numberOfStandardHighScores = hsTable.getMaxHighscores();
		// Updateable tables are only filled up to the minimum number of highscores
		if (hsTable.isUpdateableFromServer()) {
			if (GameOptions.instance.getProperty("minimumhighscores") != null) {
				numberOfStandardHighScores = Integer.parseInt(GameOptions.instance.getProperty("minimumhighscores"));
			}
			// With no minimum set, server tables start from their maximum minus the entries
			// already loaded. The result is then clamped between zero and the maximum.
			numberOfStandardHighScores -= hsTable.getHighScoreItemsSize();
			if (numberOfStandardHighScores < 0) {
				numberOfStandardHighScores = 0;
			}
			// Never more than the table can hold
			if (numberOfStandardHighScores > hsTable.getMaxHighscores()) {
				numberOfStandardHighScores = hsTable.getMaxHighscores();
			}
		}
		// Placeholders score 1000, 2000 and so on, numbered in reverse so "HighScore 1" has the
		// top score; for n = 3, count 1 is "HighScore 3" with 1000 and count 3 is "HighScore 1"
		// with 3000.
		for (int count = 1; count <= numberOfStandardHighScores; count++) {
			hsTable.addHighScoreItem(new HighScoreItem("HighScore " + (numberOfStandardHighScores + 1 - count), count * 1000, false, true));
		}
	}


	/**
	 * This is a read-only method for external methods that is used to determine if the applet is
	 * paused.
	 */
	boolean isPaused() {
		return m_Paused;
	}


	/**
	 * This is called when a key is pressed and passes it to the current input handler.
	 */
	public void keyPressed(KeyEvent pE) {
		inputHandler.keyPressed(pE);
	}


	/**
	 * This is called when a key is released and passes it to the current input handler.
	 */
	public void keyReleased(KeyEvent pE) {
		inputHandler.keyReleased(pE);
	}


	/**
	 * This is called when a key is typed and passes it to the current input handler.
	 */
	public void keyTyped(KeyEvent pE) {
		inputHandler.keyTyped(pE);
	}


	/**
	 * This method is called when the applet needs to load all the images and sounds used by the
	 * applet. When this method is invoked it tries to load the next part of the applet and then
	 * returns.
	 */
	private boolean loadAll(Graphics pG) {
		// Each paint call runs one loading step and returns, so progress stays visible. Step 4
		// repeats until graphics finish, step 99 repeats forever after an error, and only step 6
		// returns true.
		int start = m_StandardFontHeight;
		switch (m_LoadAllStatus) {
			// Initialise version information
			case 0 :
				// The logo vector is loaded in the first step so paintJavadersVector has polylines
				// to draw for the rest of loading.
				loadingMessages.addElement(IDENTIFICATION);
				loadingMessages.addElement(VERSION);
				loadingMessages.addElement("Initialising");
				loadLogoVector();
				m_LoadAllStatus++;
				break;
			// Initialise high scores
			case 1 :
				loadingMessages.addElement("Initialising highscores...");
				initialiseHighScores();
				m_LoadAllStatus++;
				break;
			// Load sounds
			case 2 :
				loadingMessages.addElement("Loading sounds...");
				loadAllSounds();
				m_LoadAllStatus++;
				break;
			// Start loading the images
			case 3 :
				loadingMessages.addElement("Loading images...");
				loadingMessages.addElement("Waiting for graphics to load.");
				loadAllGraphics();
				m_LoadAllStatus++;
				break;
			// Wait for the images, can last for more than one cycle
			case 4 :
				ImageManager imageManager = ImageManager.getSingleton();
				// Step 4 moves on only once the image manager reports loading finished, and then
				// goes to step 99 if any image failed.
				if (imageManager.isLoadedGraphics()) {
					if (imageManager.isErrorLoadingGraphics()) {
						m_LoadAllStatus = 99;
					} else {
						m_LoadAllStatus++;
					}
				}
				// The last message, the "Waiting" line added in step 3, is replaced in place so
				// the list does not grow each frame.
				loadingMessages.setElementAt("Waiting for graphics to load. " + imageManager.getLoadedCount() + "/" + imageManager.getTotalCount() + " (" + cycleCount + ")", loadingMessages.size() - 1);
				if (inApplet == true) {
					showStatus("Waiting for graphics to load. " + imageManager.getLoadedCount() + "/" + imageManager.getTotalCount() + " (" + (++cycleCount) + ")");
				}
				break;
			// Initialise invaderLevelManager
			case 5 :
				invaderLevelManager.initialise();
				m_LoadAllStatus++;
				break;
			// Game starting, initialise spriteManager
			case 6 :
				pG.drawString("Game starting...", 10, start + m_StandardFontHeight);
				if (inApplet == true) {
					showStatus(Javaders.IDENTIFICATION + " " + Javaders.VERSION);
				}
				// The sprite manager receives the sounds from step 2 and then starts at the
				// selected difficulty.
				m_SpriteManager.initialise(this, m_AllSounds);
				m_SpriteManager.getDifficultyOptions().setDifficultyTo(currentSelectedDifficultyOption);
				// Returns before the message list is drawn, and paint moves to the wait-for-click
				// status.
				return true;
			// Error loading graphic files!!
			case 99 :
				pG.setColor(Color.red);
				pG.drawString("Error loading images, please reload page.", 10, start + m_StandardFontHeight);
				pG.setColor(Color.white);
				break;
		}
		pG.setFont(m_SmallFont);
		pG.setColor(Color.white);
		// Messages are stacked up from the bottom edge; six messages with height 18 start at 480 -
		// 108 = 372.
		start = getSize().height - ((loadingMessages.size()) * m_SmallFontHeight);
		for (int count = 0; count < loadingMessages.size(); count++) {
			pG.drawString((String) loadingMessages.elementAt(count), 10, start + (count * m_SmallFontHeight));
		}
		return false;
	}


	/**
	 * This method adds the graphics to the image manager and starts loading them.
	 */
	private void loadAllGraphics() {
		// Each call registers a key with one or more file names, and execute begins loading them
		// all. Loading step 4 then polls the manager until it reports done.
		ImageManager images = ImageManager.getSingleton();
		// Load base image
		images.addImage("base", new String[] {
			"base0001.gif"
		});
		// Load base bullet
		images.addImage("basemissile", new String[] {
			"base0002.gif", "base0003.gif"
		});
		// Load base nova bullet
		images.addImage("novabomb", new String[] {
			"bigbasebomb.gif"
		});
		// Load invader bomb
		images.addImage("invaderbomb", new String[] {
			"base0004.gif"
		});
		// Load bonus images
		images.addImage("bonus_super", new String[] {
			"base0006.gif"
		});
		images.addImage("bonus_life", new String[] {
			"base0007.gif"
		});
		images.addImage("bomb_super", new String[] {
			"base0017.gif", "base0018.gif", "base0019.gif", "base0008.gif"
		});
		images.addImage("bonus_single", new String[] {
			"base0009.gif"
		});
		images.addImage("bonus_double", new String[] {
			"base0010.gif"
		});
		images.addImage("bonus_triple", new String[] {
			"base0011.gif"
		});
		images.addImage("bonus_nova", new String[] {
			"bonus_nova.gif"
		});
		images.addImage("bonus_bomb", new String[] {
			"base0012.gif"
		});
		images.addImage("bonus_continuous", new String[] {
			"base0020.gif"
		});
		images.addImage("bonus_kill", new String[] {
			"bonus_kill.gif"
		});
		images.addImage("bomb_vert", new String[] {
			"base0013.gif", "base0014.gif"
		});
		images.addImage("bomb_dir", new String[] {
			"base0015.gif", "base0016.gif"
		});
		images.addImage("bonus_gold", new String[] {
			"bonus_gold.gif"
		});
		images.addImage("bonus_silver", new String[] {
			"bonus_silver.gif"
		});
		images.addImage("bonus_green", new String[] {
			"bonus_green.gif"
		});
		images.addImage("timebomb", new String[] {
			"timebomb.gif"
		});
		// Load mother ship fragments
		images.addImage("motherfragment", new String[] {
			"base0021.gif", "base0022.gif"
		});
		// Load invaders in pixellated form
		images.addImage("inv_prom", new String[] {
			"inv00a.gif", "inv00b.gif", "inv00c.gif"
		});
		images.addImage("inv01", new String[] {
			"inv01a.gif", "inv01b.gif"
		});
		images.addImage("inv02", new String[] {
			"inv02a.gif", "inv02b.gif"
		});
		images.addImage("inv03", new String[] {
			"inv03a.gif", "inv03b.gif"
		});
		images.addImage("inv04", new String[] {
			"inv04a.gif", "inv04b.gif"
		});
		images.addImage("inv05", new String[] {
			"inv05a.gif", "inv05b.gif"
		});
		images.addImage("inv06", new String[] {
			"inv06a.gif", "inv06b.gif"
		});
		images.addImage("inv07", new String[] {
			"inv07a.gif", "inv07b.gif"
		});
		images.addImage("inv08", new String[] {
			"inv08a.gif", "inv08b.gif"
		});
		images.addImage("inv09", new String[] {
			"inv09a.gif", "inv09b.gif"
		});
		images.addImage("inv10", new String[] {
			"inv10a.gif", "inv10b.gif"
		});
		images.addImage("inv11", new String[] {
			"inv11a.gif", "inv11b.gif"
		});
		images.addImage("inv12", new String[] {
			"inv12a.gif", "inv12b.gif"
		});
		images.addImage("inv13", new String[] {
			"inv13a.gif", "inv13b.gif"
		});
		images.addImage("inv14", new String[] {
			"inv14a.gif", "inv14b.gif"
		});
		images.addImage("inv15", new String[] {
			"inv15a.gif", "inv15b.gif"
		});
		images.addImage("inv16", new String[] {
			"inv16a.gif", "inv16b.gif"
		});
		images.addImage("inv17", new String[] {
			"inv17a.gif", "inv17b.gif"
		});
		images.addImage("inv18", new String[] {
			"inv18a.gif", "inv18b.gif", "inv18c.gif"
		});
		images.addImage("inv19", new String[] {
			"inv19a.gif", "inv19b.gif"
		});
		images.addImage("inv20", new String[] {
			"inv20a.gif", "inv20b.gif"
		});
		images.addImage("inv21", new String[] {
			"inv21a.gif", "inv21b.gif"
		});
		images.addImage("linv01", new String[] {
			"linv01a.gif", "linv01b.gif"
		});
		images.addImage("linv02", new String[] {
			"linv02a.gif", "linv02b.gif"
		});
		images.addImage("linv03", new String[] {
			"linv03a.gif", "linv03b.gif"
		});
		images.addImage("linv04", new String[] {
			"linv04a.gif", "linv04b.gif"
		});
		images.addImage("linv05", new String[] {
			"linv05a.gif", "linv05b.gif"
		});
		// Load the mother ship animation
		images.addImage("mothership", new String[] {
			"msa.gif", "msb.gif", "msc.gif", "msd.gif", "mse.gif", "msf.gif"
		});
		images.execute();
	}


	/**
	 * This method loads all the sounds and loads them into the vector m_AllSounds.
	 */
	private void loadAllSounds() {
		// Sound indices 0 to 6 map to names such as sounds/snd0003.au for index 3. In an applet
		// they load relative to the document base; standalone, a file that cannot be opened is
		// left out.
		m_AllSounds = new Vector();
		String fileName = null;
		AudioClip snd = null;
		AudioStream asx = null;
		FileInputStream ins = null;
		for (int count = 0; count <= 6; count++) {
			fileName = "sounds/snd00" + (count < 10 ? "0" : "") + count + ".au";
			if (inApplet == true) {
				snd = getAudioClip(getDocumentBase(), fileName);
				m_AllSounds.addElement(snd);
			} else {
				try {
					ins = new FileInputStream(fileName);
					asx = new AudioStream(ins);
					m_AllSounds.addElement(asx);
				} catch (Exception ex) {
				}
			}
		}
	}


	/**
	 * This method loads an image into the imageTracker taking care of instantiating it and incrementing
	 * the number of images tracking.
	 */
	private void loadImage(Image pImage) {
		// The tracker is created on first use. Each image gets its own ID equal to the running
		// count, and statusID with true starts its loading at once.
		if (this.m_ImageTracker == null) {
			m_ImageTracker = new MediaTracker(this);
		}
		m_ImageTracker.addImage(pImage, m_CurrentImageCount);
		m_ImageTracker.statusID(m_CurrentImageCount, true);
		m_CurrentImageCount++;
	}


	/**
	 * This method loads the javaders vector file.
	 */
	private void loadLogoVector() {
		BufferedReader in = null;
		String line = null;
		Polygon[] tempPoints = new Polygon[10000];
		int numPolygons = 0;
		int x;
		int y;
		int numVectors = 0;
		// Currently reading the points of a polygon
		boolean newPolygon = false;
		int[] xpoints = new int[1000];
		int[] ypoints = new int[1000];
		int numpoints = 0;
		StringTokenizer st = null;
		Polygon polygon = null;
		try {
			in = new BufferedReader(new InputStreamReader(new DataInputStream(getClass().getResourceAsStream("/javaders.arc"))));
			for (;;) {
				line = in.readLine();
				if (line == null) break;
				if (line.equalsIgnoreCase("END")) {
					if (newPolygon == true) {
						polygon = new Polygon(xpoints, ypoints, numpoints);
						tempPoints[numPolygons++] = polygon;
						newPolygon = false;
					} else
						break;
				} else {
					if (newPolygon == false) {
						numpoints = 0;
						// The header value only feeds the log message below. Points are counted by
						// the lines actually read, and a non-numeric header reaches the general
						// catch, leaving the logo empty.
						numVectors = new Integer(line).intValue();
						newPolygon = true;
					} else {
						st = new StringTokenizer(line, ",");
						// Get x and y points
						x = new Float(st.nextToken()).intValue();
						y = new Float(st.nextToken()).intValue();
						xpoints[numpoints] = x;
						ypoints[numpoints++] = y;
					}
				}
			}
			in.close();
			points = new Polygon[numPolygons];
			System.arraycopy(tempPoints, 0, points, 0, numPolygons);
			System.out.println("Loaded " + numVectors + " polylines");
			return;
		} catch (SecurityException ex) {
			System.out.println("SecurityException");
			// Security failures are re-thrown. Any other failure is logged and leaves points as an
			// empty array, so the logo draws nothing.
			throw ex;
		} catch (Exception e) {
			System.out.println("Unable to retrieve javaders.dat: " + e.getMessage());
		}
	}


	/**
	 * This method loads a single sound file from the 'sounds' folder. It returns null if the file
	 * cannot be read.
	 */
	private AudioStream loadSound(int idx) {
		// Uses the same naming as loadAllSounds and opens a new stream on every call. It returns
		// null if the file cannot be opened.
		String fileName = "sounds/snd00" + (idx < 10 ? "0" : "") + idx + ".au";
		AudioStream snd = null;
		FileInputStream ins = null;
		try {
			ins = new FileInputStream(fileName);
			snd = new AudioStream(ins);
		} catch (Exception e) {
		}
		return snd;
	}


	/**
	 * This method is called if javaders is started as an application and not an applet
	 */
	public static void main(String[] args) {
		System.out.println(IDENTIFICATION + " " + VERSION);
		System.out.println("\nEnjoy...\n");
		Javaders javaders = new Javaders();
		// Cleared before init so parameters come from system properties and images and sounds from
		// files.
		inApplet = false;
		Frame frm = new Frame(IDENTIFICATION + " " + VERSION);
		frm.add(javaders);
		frm.setName("Javaders");
		frm.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frm.show();
		// Insets are read after the frame is shown. The frame is then resized so the client area
		// is exactly 640 x 480 and centred on screen.
		Insets insets = frm.getInsets();
		frm.setSize(insets.left + insets.right + 640, insets.top + insets.bottom + 480);
		frm.setResizable(false);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		frm.setLocation((screenSize.width - frm.getSize().width) / 2, (screenSize.height - frm.getSize().height) / 2);
		frm.show();
		try {
			// Exceptions from init are ignored, and start launches the repaint thread regardless.
			javaders.init();
		} catch (Exception e) {
		}
		javaders.start();
	}


	/**
	 * Mouse handling, simply pass logic up to the appropriate Input Handler
	 */
	public void mouseClicked(MouseEvent e) {
		inputHandler.mouseClicked(e);
		// The modifiers are stored after the handler has run.
		mouseButtonMask = e.getModifiers();
	}


	public void mouseDragged(MouseEvent e) {
		// Drags are passed to the handler as plain moves.
		inputHandler.mouseMoved(e);
		mouseButtonMask = e.getModifiers();
	}


	public void mouseEntered(MouseEvent e) {
		inputHandler.mouseEntered(e);
		mouseButtonMask = e.getModifiers();
	}


	public void mouseExited(MouseEvent e) {
		inputHandler.mouseExited(e);
		mouseButtonMask = e.getModifiers();
	}


	public void mouseMoved(MouseEvent e) {
		inputHandler.mouseMoved(e);
		mouseButtonMask = e.getModifiers();
	}


	public void mousePressed(MouseEvent e) {
		inputHandler.mousePressed(e);
		mouseButtonMask = e.getModifiers();
	}


	public void mouseReleased(MouseEvent e) {
		inputHandler.mouseReleased(e);
		mouseButtonMask = e.getModifiers();
	}


	/**
	 * This method is called to paint the applet on the screen. If the game has not been fully
	 * loaded then it calls a method to load more of it. If it has been loaded then it calls the
	 * appropriate method in the SpriteManager class.
	 */
	public void paint(Graphics pG) {
		// Called from update with offscreen graphics already cleared to black and set to white
		// with the standard font.
		switch (m_GameStatus) {
			case STATUS_ADDHIGHSCORE :
				// The game is drawn in mode 1, as behind the pause and game-over captions, with
				// the name prompt on top.
				m_SpriteManager.paint(pG, 1);
				pG.setColor(Color.white);
				pG.setFont(m_StandardFont);
				centreText(pG, "Javaders", 100);
				centreText(pG, "Well done, you have a high score", 150);
				pG.setFont(m_ScoreFont);
				if (m_HighscoreName.length() == 0) {
					centreText(pG, "Please type in your name: " + lastHighscoreName, 200);
				} else {
					centreText(pG, "Please type in your name: " + m_HighscoreName, 200);
				}
				break;
			case STATUS_CUSTOMISE :
				pG.setColor(Color.white);
				pG.setFont(m_StandardFont);
				centreText(pG, IDENTIFICATION, 75);
				stateCustomiseDifficultyOptions(pG);
				break;
			case STATUS_CUSTOMISEKEYS :
				pG.setColor(Color.white);
				pG.setFont(m_StandardFont);
				centreText(pG, IDENTIFICATION, 75);
				stateCustomiseKeys(pG);
				break;
			case STATUS_GAMEACTIVE :
				if (m_Paused == true) {
					m_SpriteManager.paint(pG, 1);
					pG.setColor(Color.white);
					pG.setFont(m_StandardFont);
					centreText(pG, "Game Paused", 150);
				} else {
					int status;
					// pass pG straight through
					status = m_SpriteManager.paint(pG, 0);
					if (status != SpriteManager.GAMESTATUS_ACTIVE) {
						m_HighScore = m_SpriteManager.getScore();
						// The game is over, check for a high score
						if (highScoreManager.getHighScoreTable(difficultyOptions.getDifficultyDescription(currentSelectedDifficultyOption)).isHighScore(m_HighScore)) {
							setGameStatus(STATUS_ADDHIGHSCORE);
							m_HighscoreName = lastHighscoreName;
						} else {
							// Not a high score which is a pity
							setGameStatus(STATUS_GAMEEND);
							if (status == SpriteManager.GAMESTATUS_INVADERSLANDED) {
								gameEndStatusMessage = "The Javaders have landed!!";
							} else {
								gameEndStatusMessage = "The Javaders have killed you!!";
							}
						}
						// Delay before dropping back to the game function
						m_GameEndDelay = 100;
					}
				}
				break;
			case STATUS_GAMEEND :
				m_SpriteManager.paint(pG, 1);
				pG.setColor(Color.white);
				pG.setFont(m_StandardFont);
				centreText(pG, "Game Over", 125);
				centreText(pG, gameEndStatusMessage, 175);
				// Post-decrement means the screen lasts 101 frames from 100 before the sprite
				// manager is reset and attract mode resumes.
				if (m_GameEndDelay-- == 0) {
					m_SpriteManager.reset();
					setGameStatus(STATUS_GAMEINACTIVE);
				}
				break;
			case STATUS_GAMEINACTIVE :
				try {
					// While sending is enabled, every attract frame tries to send changed
					// highscores. Any exception turns sending off for the rest of the run.
					if ("yes".equalsIgnoreCase(GameOptions.instance.getProperty("sendhighscores"))) {
						if (highScoreManager.sendDirtyHighScores() == true) {
							System.out.println("New highscores sent to host...");
							m_SpriteManager.setMarqueeMessage("New highscores sent to host...");
						}
					}
				} catch (Exception e) {
					System.out.println("Problem sending Highscores to host, host scores turned off!");
					m_SpriteManager.setMarqueeMessage("Problem sending Highscores to host, host scores turned off!");
					GameOptions.instance.setProperty("sendhighscores", "no");
				}
				playWithSelf(pG);
				pG.setFont(m_StandardFont);
				pG.setColor(Color.white);
				centreText(pG, IDENTIFICATION, 75);
				// Other information relating to inactive game state
				inactiveDisplayInformation(pG);
				break;
			case STATUS_GAMELOADING :
				// loadAll draws its own progress; once it returns true, the next frames show the
				// click-to-continue screen.
				if (loadAll(pG) == true) {
					// loadAll returns true after the game has been fully loaded the first time
					setGameStatus(STATUS_WAITFORCLICK);
				}
				paintJavadersVector(pG);
				break;
			case STATUS_INITIALISING :
				setGameStatus(STATUS_GAMELOADING);
				break;
			case STATUS_WAITFORCLICK :
				playWithSelf(pG);
				paintJavadersVector(pG);
				pG.setFont(m_StandardFont);
				pG.setColor(Color.white);
				centreText(pG, "Javaders is ready, click window to continue", 400);
				break;
			default :
		}
	}


	private void paintJavadersVector(Graphics pG) {
		pG.setColor(Color.white);
		// Draws one more polyline each frame, capped at the total. Gray lines from each vertex of
		// the next polyline to (320, 200) show it being built.
		maxPointsToDraw++;
		if (maxPointsToDraw > points.length) {
			maxPointsToDraw--;
		}
		for (int count = 0; count < maxPointsToDraw; count++) {
			pG.drawPolyline(points[count].xpoints, points[count].ypoints, points[count].npoints);
		}
		// Draw construction line
		pG.setColor(Color.gray);
		if (maxPointsToDraw < points.length) {
			for (int count = 0; count < points[maxPointsToDraw].npoints; count++) {
				pG.drawLine(points[maxPointsToDraw].xpoints[count], points[maxPointsToDraw].ypoints[count], 320, 200);
			}
		} else {
			// Once complete, the logo is held for 101 more frames, then drawing starts again from
			// zero.
			vectorDelayCount++;
			if (vectorDelayCount > 100) {
				vectorDelayCount = 0;
				maxPointsToDraw = 0;
			}
		}
	}


	/**
	 * This method plays the indexed audio clip. As an applet the loaded audio clip is played, as an
	 * application the sound file is loaded and played for a short time.
	 * @param index the index of the audio clip to play
	 */
	public void playAudioClip(int index) {
		// In an applet the preloaded clip at that index is played. Standalone, any previous stream
		// is stopped, a new one is opened and played for 250 ms, then stopped and closed; this
		// blocks the calling thread for that time.
		if (inApplet == true) {
			((AudioClip) m_AllSounds.elementAt(index)).play();
		} else {
			if (as != null) {
				AudioPlayer.player.stop(as);
			}
			try {
				as = loadSound(index);
				AudioPlayer.player.start(as);
				Thread.sleep(250);
				AudioPlayer.player.stop(as);
				as.close();
				as = null;
			} catch (Exception ex) {
				System.out.println("Exception: " + ex.getMessage());
			}
		}
	}


	/**
	 * This method makes javaders playing against the user by using SpriteManager functions
	 * to move & shoot the player's base.
	 */
	void playWithSelf(Graphics pG) {
		// The demo game runs in mode 0 and restarts when it ends. Control is forced to keyboard
		// and fire is released each frame before new random input is given.
		if (m_SpriteManager.paint(pG, 0) != SpriteManager.GAMESTATUS_ACTIVE) {
			m_SpriteManager.resetForDemonstration();
		}
		m_SpriteManager.useKeyboard();
		m_SpriteManager.fireReleased();
		int randomNum;
		// For a value from 0 to 99: below 10 moves left (10%), 90 and above moves right (10%), 46
		// to 50 stops (5%), and the rest leave movement unchanged. Fire is pressed in about 25% of
		// frames.
		randomNum = (int) (Math.random() * 100);
		if (randomNum < 10) {
			m_SpriteManager.moveBaseLeft();
		} else if (randomNum >= 90) {
			m_SpriteManager.moveBaseRight();
		} else if (randomNum > 45 && randomNum <= 50) {
			m_SpriteManager.stopBase();
		}
		if (Math.random() > 0.75)
			m_SpriteManager.firePressed();
	}


	public void resetHighScores() {
		// Asks the server to reset when an address is set, then tops up every table with
		// placeholders as at start-up.
		String url = GameOptions.instance.getProperty("highscoreurl");
		// Reset highscores at the highscore url
		if (url != null && !url.equalsIgnoreCase("")) {
			highScoreManager.resetHighScores(url);
		}
		for (Enumeration tables = highScoreManager.getHighScoreTableElements(); tables.hasMoreElements();) {
			HighScoreTable hsTable = highScoreManager.getHighScoreTable((String) tables.nextElement());
			initialiseHighScoreTable(hsTable);
		}
	}


	/**
	 * rightAlignText
	 */
	private void rightAlignText(Graphics pG, String txt, int y, int width) {
		FontMetrics fm;
		fm = pG.getFontMetrics(pG.getFont());
		// Text ends at x = width; for example, the key names end at 515.
		pG.drawString(txt, (width - fm.stringWidth(txt)), y);
	}


	/**
	 * This is the run method for the Applet which is kicked off by the start method.
	 */
	public void run() {
		while (true) {
			try {
				// Each pass sleeps the current frame delay and then repaints, which goes through
				// update. An interrupt calls stop.
				Thread.sleep(GameOptions.instance.frameDelay);
				repaint();
			} catch (InterruptedException ex) {
				System.out.println("Javaders thread interrupted");
				stop();
			}
		}
	}


	/**
	 * This method sets the game status and selects the matching input handler.
	 */
	public void setGameStatus(int status) {
		// Status codes without a case here, such as STATUS_INITIALISING, keep the current handler
		// but still update the status.
		switch (status) {
			case STATUS_ADDHIGHSCORE :
				inputHandler = addHighscoreInputHandler;
				break;
			case STATUS_CUSTOMISE :
				inputHandler = customiseInputHandler;
				break;
			case STATUS_CUSTOMISEKEYS :
				inputHandler = customiseKeysInputHandler;
				break;
			case STATUS_GAMEACTIVE :
				inputHandler = gameActiveInputHandler;
				break;
			case STATUS_GAMEEND :
				inputHandler = gameEndInputHandler;
				break;
			case STATUS_GAMEINACTIVE :
				inputHandler = gameInactiveInputHandler;
				break;
			case STATUS_GAMELOADING :
				inputHandler = gameLoadingInputHandler;
				break;
			case STATUS_WAITFORCLICK :
				inputHandler = waitForClickInputHandler;
				break;
		}
		this.m_GameStatus = status;
	}


	/**
	 * This method sets the pause state.
	 */
	void setPaused(boolean state) {
		m_Paused = state;
	}


	/**
	 * This method starts Javaders.
	 */
	public void start() {
		// Each call starts a new repaint thread.
		m_ThisThread = new Thread(this);
		m_ThisThread.start();
	}


	/**
	 * This method is called to actually start a new game it is necessary as the
	 * instigation of the game happens in different place for the Key and the
	 * mouse hence this method does all the detail.
	 */
	private void startNewGame(int method) {
		// The active handler is installed first. Built-in levels use their preset options, and any
		// other selection copies the custom difficultyOptions.
		setGameStatus(STATUS_GAMEACTIVE);
		switch (currentSelectedDifficultyOption) {
			case DifficultyOptions.BEGINNER :
				m_SpriteManager.getDifficultyOptions().setDifficultyTo(DifficultyOptions.BEGINNER);
				break;
			case DifficultyOptions.INTERMEDIATE :
				m_SpriteManager.getDifficultyOptions().setDifficultyTo(DifficultyOptions.INTERMEDIATE);
				break;
			case DifficultyOptions.ADVANCED :
				m_SpriteManager.getDifficultyOptions().setDifficultyTo(DifficultyOptions.ADVANCED);
				break;
			default :
				m_SpriteManager.getDifficultyOptions().setDifficultyOptionUsing(difficultyOptions);
				break;
		}
		// The reset happens after the difficulty is set, so the new game starts with those
		// options. The marquee shows the level description.
		m_SpriteManager.reset();
		m_SpriteManager.setMarqueeMessage("Game starting..." + m_SpriteManager.getDifficultyOptions().getDifficultyDescription() + " level");
		switch (method) {
			case PLAYWITHMOUSE :
				m_SpriteManager.useMouse();
				break;
			case PLAYWITHKEYBOARD :
				m_SpriteManager.useKeyboard();
				break;
		}
		m_Paused = false;
	}


	/**
	 * This method starts the new game using the keyboard.
	 */
	public void startNewGameWithKeyboard() {
		startNewGame(PLAYWITHKEYBOARD);
	}


	/**
	 * This method starts the new game using the mouse.
	 */
	public void startNewGameWithMouse() {
		startNewGame(PLAYWITHMOUSE);
	}


	void stateCustomiseDifficultyOptions(Graphics pG) {
		String txt = null;
		// The relative percentage is divided by 100 and shown with two decimals; for example, 150
		// shows as 1.50.
		NumberFormat percentage = new DecimalFormat("* 0.00");
		// First lets create colour which is used to highlight the current option
		highlightColorRed += 20;
		highlightColorRed %= 128;
		highlightColorGreen += 20;
		highlightColorGreen %= 128;
		highlightColorBlue += 20;
		highlightColorBlue %= 128;
		Color selectionHighlight = new Color(highlightColorRed + 128, highlightColorGreen + 128, highlightColorBlue + 128);
		pG.setFont(m_StandardFont);
		centreText(pG, "Customise Difficulty Options", 125);
		pG.setFont(m_SmallFont);
		// Rows are 20 pixels apart from y = 160. Each value is centred in a 50-pixel box at x =
		// 500 on its row, which is why it uses startY - 20 after the increment.
		int startY = 160;
		pG.setColor(currentDifficultyOptionSelected4Change == 0 ? selectionHighlight : Color.white);
		pG.drawString("Bonus reserve for weapons", 125, startY);
		startY += 20;
		txt = difficultyOptions.getBonusReserveForWeapons() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 1 ? selectionHighlight : Color.white);
		pG.drawString("Bonus reserve for continuous", 125, startY);
		startY += 20;
		txt = difficultyOptions.getBonusReserveForContinuous() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 2 ? selectionHighlight : Color.white);
		pG.drawString("Promoted aliens during End of Level", 125, startY);
		startY += 20;
		txt = difficultyOptions.getPromotedAliensAtEndOfLevel() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 3 ? selectionHighlight : Color.white);
		pG.drawString("Reset to single bomb when base destroyed", 125, startY);
		startY += 20;
		txt = difficultyOptions.getResetToSingleBomb() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 4 ? selectionHighlight : Color.white);
		pG.drawString("Reset to single fire when base destroyed", 125, startY);
		startY += 20;
		txt = difficultyOptions.getResetToSingleFire() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 5 ? selectionHighlight : Color.white);
		pG.drawString("Boost weapon from reserve", 125, startY);
		startY += 20;
		txt = difficultyOptions.getBoostWeaponFromReserve() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 6 ? selectionHighlight : Color.white);
		pG.drawString("Miss dropped life causes alien to be promoted", 125, startY);
		startY += 20;
		txt = difficultyOptions.getMissDroppedLifeCausesPromotedAlien() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 7 ? selectionHighlight : Color.white);
		pG.drawString("Miss dropped bomb causes alien to fire at base", 125, startY);
		startY += 20;
		txt = difficultyOptions.getMissDroppedBombCausesDirectionalFire() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 8 ? selectionHighlight : Color.white);
		pG.drawString("Timebombs allowed", 125, startY);
		startY += 20;
		txt = difficultyOptions.isTimebombAllowed() ? "Yes" : "No";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 9 ? selectionHighlight : Color.white);
		pG.drawString("Bombs dropped relative to Beginner level", 125, startY);
		startY += 20;
		txt = percentage.format(difficultyOptions.getRelativeBombPercentage() / 100f);
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 10 ? selectionHighlight : Color.white);
		pG.drawString("Custom level bomb increase on completion", 125, startY);
		startY += 20;
		txt = difficultyOptions.getCustomLevelBombIncrease() + "%";
		centreText(pG, txt, startY - 20, 500, 50);
		pG.setColor(currentDifficultyOptionSelected4Change == 11 ? selectionHighlight : Color.white);
		pG.drawString("Reset custom options same as", 125, startY);
		startY += 20;
		txt = DifficultyOptions.getDifficultyDescription(currentSelectedResetOption);
		centreText(pG, txt, startY - 20, 500, 50);
		// Do the pointer
		pG.setColor(Color.white);
		// The pointer triangles span y from 150 + 20 x row to 160 + 20 x row, bracketing the
		// selected row's baseline. The left one points right at x 110 to 120, and the right one
		// points left at x 570 to 580.
		pG.fillPolygon(new int[] {
			110, 120, 110
		}, new int[] {
			150 + currentDifficultyOptionSelected4Change * 20, 155 + currentDifficultyOptionSelected4Change * 20, 160 + currentDifficultyOptionSelected4Change * 20
		}, 3);
		pG.fillPolygon(new int[] {
			570, 580, 580
		}, new int[] {
			155 + currentDifficultyOptionSelected4Change * 20, 150 + currentDifficultyOptionSelected4Change * 20, 160 + currentDifficultyOptionSelected4Change * 20
		}, 3);
		// The help text follows the row: row 11 is the reset row, rows 0 to 8 toggle, and rows 9
		// and 10 are numeric.
		if (currentDifficultyOptionSelected4Change == 11) {
			centreText(pG, "Use the left/right arrow keys to change level. Press Enter to reset settings", 425, 0, 640);
		} else if (currentDifficultyOptionSelected4Change < 9) {
			centreText(pG, "Press the spacebar to toggle Yes/No value", 425, 0, 640);
		} else {
			centreText(pG, "Use the left/right arrow keys to decrease/increase value", 425, 0, 640);
		}
		centreText(pG, "Press ESC to return to main screen", 450, 0, 640);
	}


	/**
	 * Shares the pulsing highlight counters with the difficulty screen. The selected row and reset
	 * set are read straight from the keys input handler's fields.
	 */
	void stateCustomiseKeys(Graphics pG) {
		// First lets create colour which is used to highlight the current option
		highlightColorRed += 20;
		highlightColorRed %= 128;
		highlightColorGreen += 20;
		highlightColorGreen %= 128;
		highlightColorBlue += 20;
		highlightColorBlue %= 128;
		Color selectionHighlight = new Color(highlightColorRed + 128, highlightColorGreen + 128, highlightColorBlue + 128);
		pG.setFont(m_StandardFont);
		centreText(pG, "Customise Keys", 125);
		pG.setFont(m_SmallFont);
		int startY = 160;
		pG.setColor(customiseKeysInputHandler.currentlySelectedKey == 0 ? selectionHighlight : Color.white);
		pG.drawString("Fire", 125, startY);
		// Key names are right-aligned to end at x = 515, just left of the pointer at 520 to 530.
		rightAlignText(pG, KeyboardOptions.instance.getKeyText(KeyboardOptions.FIREKEY), startY, 515);
		startY += 20;
		pG.setColor(customiseKeysInputHandler.currentlySelectedKey == 1 ? selectionHighlight : Color.white);
		pG.drawString("Fire Nova bomb", 125, startY);
		rightAlignText(pG, KeyboardOptions.instance.getKeyText(KeyboardOptions.NOVAFIREKEY), startY, 515);
		startY += 20;
		pG.setColor(customiseKeysInputHandler.currentlySelectedKey == 2 ? selectionHighlight : Color.white);
		pG.drawString("Move left", 125, startY);
		rightAlignText(pG, KeyboardOptions.instance.getKeyText(KeyboardOptions.LEFTKEY), startY, 515);
		startY += 20;
		pG.setColor(customiseKeysInputHandler.currentlySelectedKey == 3 ? selectionHighlight : Color.white);
		pG.drawString("Move right", 125, startY);
		rightAlignText(pG, KeyboardOptions.instance.getKeyText(KeyboardOptions.RIGHTKEY), startY, 515);
		startY += 20;
		pG.setColor(customiseKeysInputHandler.currentlySelectedKey == 4 ? selectionHighlight : Color.white);
		pG.drawString("Pause", 125, startY);
		rightAlignText(pG, KeyboardOptions.instance.getKeyText(KeyboardOptions.PAUSEKEY), startY, 515);
		startY += 20;
		pG.setColor(customiseKeysInputHandler.currentlySelectedKey == 5 ? selectionHighlight : Color.white);
		pG.drawString("Sound toggle", 125, startY);
		rightAlignText(pG, KeyboardOptions.instance.getKeyText(KeyboardOptions.SOUNDKEY), startY, 515);
		startY += 20;
		pG.setColor(customiseKeysInputHandler.currentlySelectedKey == 6 ? selectionHighlight : Color.white);
		pG.drawString("Starfield toggle", 125, startY);
		rightAlignText(pG, KeyboardOptions.instance.getKeyText(KeyboardOptions.STARFIELDKEY), startY, 515);
		startY += 20;
		pG.setColor(customiseKeysInputHandler.currentlySelectedKey == 7 ? selectionHighlight : Color.white);
		pG.drawString("Reset to", 125, startY);
		rightAlignText(pG, KeyboardOptions.instance.getSetName(customiseKeysInputHandler.currentlySelectedResetOption), startY, 515);
		// Do the pointer
		pG.setColor(Color.white);
		pG.fillPolygon(new int[] {
			110, 120, 110
		}, new int[] {
			150 + customiseKeysInputHandler.currentlySelectedKey * 20, 155 + customiseKeysInputHandler.currentlySelectedKey * 20, 160 + customiseKeysInputHandler.currentlySelectedKey * 20
		}, 3);
		pG.fillPolygon(new int[] {
			520, 530, 530
		}, new int[] {
			155 + customiseKeysInputHandler.currentlySelectedKey * 20, 150 + customiseKeysInputHandler.currentlySelectedKey * 20, 160 + customiseKeysInputHandler.currentlySelectedKey * 20
		}, 3);
		if (customiseKeysInputHandler.currentlySelectedKey == 7) {
			centreText(pG, "Use the left/right arrow keys to change set. Press Enter to reset settings", 425, 0, 640);
		} else {
			centreText(pG, "Press key to set action", 425, 0, 640);
		}
		centreText(pG, "Press ESC to return to main screen", 450, 0, 640);
	}


	/**
	 * This method stops javaders by stopping the applet thread.
	 */
	public void stop() {
		// Reached from the applet container, from run on interrupt, and from waitForGraphics. The
		// image and level manager singletons are reinitialised after the thread is stopped.
		m_ThisThread.stop();
		m_ThisThread = null;
		imageManager.initialiseSingleton();
		invaderLevelManager.initialiseSingleton();
	}


	/**
	 * This method updates Javaders (drawing it in the window using the off screen image) to avoid any strobing.
	 */
	public void update(Graphics pG) {
		// Replaces the default update so the visible area is drawn once per frame from the
		// offscreen image. Each frame starts from black, white and the standard font before paint.
		Graphics gr = m_OffScreenImage.getGraphics();
		gr.setColor(Color.black);
		gr.fillRect(0, 0, this.getSize().width, this.getSize().height);
		gr.setFont(m_StandardFont);
		gr.setColor(Color.white);
		paint(gr);
		pG.drawImage(m_OffScreenImage, 0, 0, this);
	}


	/**
	 * Returns the number of tracked images that have completed loading.
	 */
	private int waitForGraphics() throws Exception {
		// Counts the tracker IDs whose status is complete. Any tracker error throws in an applet,
		// and standalone stops the thread and exits.
		int ok = 0;
		int loaded = 0;
		try {
			int count = 0;
			for (count = 0; count < m_CurrentImageCount; count++) {
				if (m_ImageTracker.statusID(count, false) == MediaTracker.COMPLETE)
					loaded++;
			}
			if (!m_ImageTracker.isErrorAny())
				ok = 1;
			else
				ok = 0;
		} catch (Exception e) {
			System.out.println("Exception in tracker");
		}
		if (ok == 0) {
			m_ImageTracker.getErrorsAny();
			System.out.println("ERROR LOADING IMAGES!!!!");
			if (inApplet == true)
				throw new Exception("ERROR LOADING IMAGES!!!!");
			else {
				stop();
				System.exit(0);
			}
		}
		return loaded;
	}
}
