/*
 * Example host for Javaders in applet mode: it does the part of the web page and its
 * browser's Java plug-in, which no registry serves. Run it from the repository root against
 * the built classes, with the page's parameters as name=value arguments:
 *
 *     java -cp target/classes examples/AppletHost.java helpurl=http://localhost/help.html sound=on
 *
 * The document and code base are the working directory; audio clips come from
 * Applet.newAudioClip, images from the Toolkit; status lines and documents to show are
 * printed to standard output.
 */

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lanvitor.games.javaders.Javaders;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {
	private final Map<String, String> parameters = new HashMap<>();
	private final URL base;

	AppletHost(String[] args) throws MalformedURLException {
		for (String arg : args) {
			int equals = arg.indexOf('=');
			parameters.put(arg.substring(0, equals), arg.substring(equals + 1));
		}
		base = Paths.get("").toAbsolutePath().toUri().toURL();
	}

	public static void main(String[] args) throws Exception {
		Javaders javaders = new Javaders();
		javaders.setStub(new AppletHost(args));
		Frame frame = new Frame(javaders.getAppletInfo());
		frame.add(javaders);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				javaders.stop();
				System.exit(0);
			}
		});
		frame.setSize(640, 480);
		frame.setResizable(false);
		frame.setVisible(true);
		javaders.init();
		javaders.start();
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return parameters.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " in " + target); }
	public void showStatus(String status) { System.out.println("showStatus: " + status); }
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
