/* Stand-in for AndEngine: makes Sounds from assets (no renderer). */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {
	private SoundFactory() {
	}

	/**
	 * Loads the asset's file descriptor into the manager's SoundPool. The descriptor is left
	 * open, as the SoundPool reads it (closing it under Robolectric needs java.io opened to it).
	 */
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(pContext.getAssets().openFd(pAssetPath), 1));
	}
}
