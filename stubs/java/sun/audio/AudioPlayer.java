/*
 * Stand-in for sun.audio.AudioPlayer, a JDK 8 internal class that JDK 9 removed
 * and that no registry serves. Only what Javaders calls: the shared player, and
 * start and stop of an AudioStream, played on a javax.sound.sampled Clip.
 */
package sun.audio;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;

import java.io.IOException;

public class AudioPlayer {
	public static final AudioPlayer player = new AudioPlayer();

	/**
	 * Unlike the JDK 8 player, this one throws checked exceptions.
	 */
	public void start(AudioStream stream) throws LineUnavailableException, IOException {
		Clip clip = AudioSystem.getClip();
		clip.open(stream.audio);
		stream.clip = clip;
		clip.start();
	}

	public void stop(AudioStream stream) {
		if (stream.clip != null) {
			stream.clip.stop();
			stream.clip.close();
			stream.clip = null;
		}
	}
}
