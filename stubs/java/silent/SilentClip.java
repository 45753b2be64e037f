// Stand-in sound device for machines without one, not part of the game: a Clip that takes the
// data on open, keeps its frame position and plays nothing.
package silent;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;

public class SilentClip extends SilentLine implements Clip {

	private final Line.Info info;
	private AudioFormat format = null;
	private byte[] data = null;
	private int framePosition = 0;
	private boolean running = false;

	public SilentClip(Line.Info info) {
		this.info = info;
	}

	public void open(AudioFormat format, byte[] data, int offset, int bufferSize) throws LineUnavailableException {
		this.format = format;
		this.data = new byte[bufferSize];
		System.arraycopy(data, offset, this.data, 0, bufferSize);
		framePosition = 0;
	}

	public void open(AudioInputStream stream) throws LineUnavailableException, IOException {
		byte[] bytes = stream.readAllBytes();
		open(stream.getFormat(), bytes, 0, bytes.length);
	}

	public int getFrameLength() {
		return data == null ? 0 : data.length / format.getFrameSize();
	}

	public long getMicrosecondLength() {
		return (long) (getFrameLength() * 1000000.0 / format.getFrameRate());
	}

	public void setFramePosition(int frames) {
		framePosition = frames;
	}

	public void setMicrosecondPosition(long microseconds) {
		framePosition = (int) (microseconds * format.getFrameRate() / 1000000.0);
	}

	public void setLoopPoints(int start, int end) {
	}

	/**
	 * The loop count and loop points are ignored here.
	 */
	public void loop(int count) {
		running = true;
	}

	public void drain() {
	}

	public void flush() {
	}

	/**
	 * Unlike a real Clip, whose frame position advances during playback and which stops by itself
	 * at the end of its data, this one never moves its position and stays running until stop or
	 * close.
	 */
	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isActive() {
		return running;
	}

	public AudioFormat getFormat() {
		return format;
	}

	public int getBufferSize() {
		return data == null ? 0 : data.length;
	}

	public int available() {
		return 0;
	}

	public int getFramePosition() {
		return framePosition;
	}

	public long getLongFramePosition() {
		return framePosition;
	}

	public long getMicrosecondPosition() {
		return (long) (framePosition * 1000000.0 / format.getFrameRate());
	}

	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	public Line.Info getLineInfo() {
		return info;
	}

	public void open() {
	}

	public void close() {
		data = null;
		running = false;
	}

	public boolean isOpen() {
		return data != null;
	}
}
