/* Stand-in for AndEngine: audio settings (no renderer). */
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound;

	public boolean needsSound() {
		return mNeedsSound;
	}

	/**
	 * Asks the engine for a SoundManager.
	 */
	public void setNeedsSound(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
	}
}
