/*
 * Runs Javaders in applet mode against a stub and a context built as dynamic proxies, then checks
 * what the game asks of them. The context proxy records each call as text in calls and returns
 * null; the stub answers parameter, context, document base and activity queries from the test's
 * own values.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Javaders as a web page runs it: the test's own stub and context stand for the page. */
class AppletModeTest {
	final List<String> calls = new ArrayList<>();
	final Map<String, String> parameters = Map.of("helpurl", "http://localhost/help.html", "difficulty", "advanced");

	@AfterEach
	void backToProgramMode() {
		// inApplet is static, so without this reset later tests in the same JVM would start in
		// applet mode.
		Javaders.inApplet = false;
	}

	Javaders appletInPage() throws Exception {
		URL base = Paths.get("").toAbsolutePath().toUri().toURL();
		AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { AppletContext.class },
				(proxy, method, args) -> {
					calls.add(method.getName() + " " + (args == null ? "" : args[0] + (args.length > 1 ? " " + args[1] : "")));
					return null;
				});
		AppletStub stub = (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { AppletStub.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getParameter" : return parameters.get(args[0]);
						case "getAppletContext" : return context;
						case "getDocumentBase" : return base;
						case "isActive" : return true;
						default : return null;
					}
				});
		Javaders.inApplet = true;
		InvaderLevelManager.initialiseSingleton();
		Javaders javaders = new Javaders();
		javaders.setStub(stub);
		Frame frame = new Frame();
		frame.add(javaders);
		// addNotify makes the frame and the applet in it displayable without showing a window.
		frame.addNotify();
		javaders.init();
		return javaders;
	}

	@Test
	void f1DuringAGameShowsTheHelpPageInTheHelpWindow() throws Exception {
		Javaders javaders = appletInPage();
		javaders.setGameStatus(1);

		javaders.keyPressed(new KeyEvent(javaders, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));

		assertTrue(calls.contains("showDocument http://localhost/help.html _javadersHelp"), calls.toString());
	}

	@Test
	void theAppletTakesItsPageParametersAudioClipsAndStatusLines() throws Exception {
		Javaders javaders = appletInPage();
		// The page parameter "advanced" selects option 2.
		assertEquals(2, javaders.currentSelectedDifficultyOption);

		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		// This loop has no time limit; loading advances only as frames are painted and ends at
		// status 8, the value GameHarness.onMainScreen also waits for.
		while ((Integer) GameHarness.get(javaders, "m_GameStatus") != 8) {
			javaders.update(screen.getGraphics());
		}

		URL base = Paths.get("").toAbsolutePath().toUri().toURL();
		// Counts 0 to 6 check seven clips, sounds/snd0000.au to sounds/snd0006.au, each resolved
		// against the document base the stub returns.
		for (int count = 0; count <= 6; count++) {
			assertTrue(calls.contains("getAudioClip " + new URL(base, "sounds/snd000" + count + ".au")), calls.toString());
		}
		assertTrue(calls.stream().anyMatch(call -> call.startsWith("showStatus Waiting for graphics to load.")));
	}
}
