// Stand-in sound device for machines without one, not part of the game: Java Sound finds this
// provider through META-INF/services and hands out its mixer's silent Clip.
package silent;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixerProvider extends MixerProvider {

	private static final SilentMixer MIXER = new SilentMixer();

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { MIXER.getMixerInfo() };
	}

	public Mixer getMixer(Mixer.Info info) {
		if (info == MIXER.getMixerInfo()) {
			return MIXER;
		}
		throw new IllegalArgumentException("Not a silent mixer: " + info);
	}
}
