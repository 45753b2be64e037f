package com.sounds;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class GameSounds {

	/**
	 * Returns null, after printing why, when the file or the sound device cannot be opened.
	 */
	public static Clip getClip(String file) {
		try {
			AudioInputStream ais = AudioSystem.getAudioInputStream(new File(file));
			Clip clip = AudioSystem.getClip();
			clip.open(ais);
			return clip;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Plays the clip from its start; a null clip is ignored.
	 */
	public static void makeSound(Clip clip) {
		if (clip == null) {
			return;
		}
		clip.stop();
		clip.setFramePosition(0);
		clip.start();
	}
}
