/* Stand-in for AndEngine: a sound loaded into the SoundManager's SoundPool (no renderer). */
package org.andengine.audio.sound;

/**
 * One sound of the SoundPool, by its sound id.
 */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;

	public Sound(SoundManager pSoundManager, int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	/**
	 * Plays the sound once at full volume and normal rate.
	 */
	public void play() {
		mSoundManager.getSoundPool().play(mSoundID, 1, 1, 1, 0, 1);
	}
}
