/* Stand-in for AndEngine: the engine's sound manager (no renderer). */
package org.andengine.audio.sound;

import android.media.SoundPool;

/**
 * Holds the SoundPool that the engine's sounds are loaded into.
 */
public class SoundManager {
	private static final int MAX_STREAMS = 5;

	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();

	public SoundPool getSoundPool() {
		return mSoundPool;
	}
}
