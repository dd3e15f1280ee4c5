/*
 * Checks high-score tables read from a host and new scores sent to one. Reading uses a file: URL
 * as the host; sending goes to a local HttpServer reached as an HTTP proxy through the
 * http.proxyHost and http.proxyPort system properties. These properties and the GameOptions
 * settings are global, so they are cleared after each test.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import lanvitor.highscore.HighScoreItem;
import lanvitor.highscore.HighScoreManager;
import lanvitor.highscore.HighScoreTable;

class OnlineHighScoresTest {
	@AfterEach
	void clearSettings() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		GameOptions.instance.setProperty("highscoreurl", null);
		GameOptions.instance.setProperty("minimumhighscores", null);
	}

	@Test
	void theTablesLoadInScoreOrderAndAreFilledUpToTheMinimum(@TempDir Path host) throws Exception {
		// Each line is a name, a tab and a score; the file gives Bob before Ann, so the table must
		// sort by score.
		Files.writeString(host.resolve("beginner.hs"), "Bob\t3000\nAnn\t5000\n");
		GameOptions.instance.setProperty("highscoreurl", host.toUri().toString());
		GameOptions.instance.setProperty("minimumhighscores", "5");
		Javaders javaders = new Javaders();

		javaders.initialiseHighScores();

		HighScoreTable beginner = javaders.highScoreManager.getHighScoreTable("beginner");
		// Two read entries are filled up to the minimum of 5, and advanced, with no file, still
		// gets 5.
		assertEquals(5, beginner.getHighScoreItemsSize());
		assertEquals("Ann", beginner.getHighScoreItemAt(0).getName());
		assertEquals("Bob", beginner.getHighScoreItemAt(1).getName());
		assertEquals(5, javaders.highScoreManager.getHighScoreTable("advanced").getHighScoreItemsSize());
		// The local table is always full
		assertEquals(10, javaders.highScoreManager.getHighScoreTable("custom").getHighScoreItemsSize());
	}

	@Test
	void newHighScoresAreSentToTheHostAndAFailureReachesTheCaller() throws Exception {
		StringBuilder received = new StringBuilder();
		// Port 0 takes any free port; the proxy properties below send the manager's HTTP request
		// here whatever host it names.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cgi-bin/formmailplus.pl", exchange -> {
			received.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			// A length of -1 answers 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		HighScoreManager manager = new HighScoreManager();
		HighScoreTable beginner = manager.createHighScoreTable("beginner", "Beginners", 100, true);
		HighScoreItem item = new HighScoreItem("Zed", 800);
		beginner.addHighScoreItem(item);
		beginner.addHighScoreItem(new HighScoreItem("Al & Bo", 700));
		try {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
			// True means something was sent; afterwards the sent item is no longer dirty, and a
			// second call, with nothing dirty, returns false.
			assertTrue(manager.sendDirtyHighScores());
		} finally {
			server.stop(0);
		}
		assertFalse(item.isDirty());
		assertTrue(received.toString().contains("&id=beginner&name=Zed&score=800&"));
		// The form body is URL-encoded: spaces become + and & becomes %26.
		assertTrue(received.toString().contains("&name=Al+%26+Bo&score=700&"));
		// Nothing of the player's account or machine goes with it
		assertFalse(received.toString().contains("user.name"));
		assertFalse(received.toString().contains("os.name"));
		assertFalse(manager.sendDirtyHighScores());

		// The socket is closed when the try ends, so its port refuses the connection and sending
		// Amy's new score throws.
		try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
		}
		beginner.addHighScoreItem(new HighScoreItem("Amy", 900));
		assertThrows(Exception.class, () -> manager.sendDirtyHighScores());
	}
}
