/*
 * Stand-in for the Javaders highscore host, not the real one: serves the tables and takes
 * the highscores the game sends, on 127.0.0.1 only. Start it with the JDK's source launcher:
 *
 *     java stubs/highscores/HighScoreServer.java PORT DIR
 *
 * and point the game at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; each
 * request then arrives with its full URL. A GET of a path ending in ID.hs answers DIR/ID.hs
 * (404 where there is none); a POST to /cgi-bin/formmailplus.pl appends "name<TAB>score"
 * from its URL-encoded fields id, name and score to DIR/ID.hs.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class HighScoreServer {
	public static void main(String[] args) throws IOException {
		Path dir = Paths.get(args[1]);
		Files.createDirectories(dir);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange, dir);
			} finally {
				exchange.close();
			}
		});
		server.start();
		System.out.println("Highscore stand-in on 127.0.0.1:" + args[0] + " serving " + dir.toAbsolutePath());
	}

	static void handle(HttpExchange exchange, Path dir) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (exchange.getRequestMethod().equals("GET") && path.endsWith(".hs")) {
			Path table = dir.resolve(Paths.get(path).getFileName().toString());
			if (!Files.isRegularFile(table)) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			reply(exchange, Files.readAllBytes(table));
		} else if (exchange.getRequestMethod().equals("POST") && path.equals("/cgi-bin/formmailplus.pl")) {
			Map<String, String> fields = new HashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
				int equals = field.indexOf('=');
				if (equals > 0) {
					fields.putIfAbsent(field.substring(0, equals), URLDecoder.decode(field.substring(equals + 1).trim(), StandardCharsets.UTF_8));
				}
			}
			String line = fields.get("name") + "\t" + fields.get("score") + "\n";
			synchronized (HighScoreServer.class) {
				Files.write(dir.resolve(Paths.get(fields.get("id") + ".hs").getFileName()), line.getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
			System.out.println("Highscore " + line.trim() + " added to " + fields.get("id") + ".hs");
			reply(exchange, "OK\n".getBytes(StandardCharsets.ISO_8859_1));
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
	}

	static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
