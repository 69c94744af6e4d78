package com.rennenia.funnypig.activities;

public class AppSettings {

	/**
	 * Returned as the background sound id by GameActivity.getBackgroundSoundID.
	 */
	protected final static int soundId = 0; // sound in game

}
