/*
 * Stand-in for sun.audio.AudioStream, a JDK 8 internal class that JDK 9 removed
 * and that no registry serves. Only what Javaders calls: the constructor, which
 * reads Sun .au data through javax.sound.sampled, and close().
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream extends FilterInputStream {
	AudioInputStream audio;
	// The clip AudioPlayer plays this stream on, while it plays
	Clip clip = null;

	public AudioStream(InputStream in) throws IOException {
		super(in);
		try {
			audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
		} catch (UnsupportedAudioFileException e) {
			throw new IOException(e.getMessage());
		}
	}

	public void close() throws IOException {
		audio.close();
	}
}
