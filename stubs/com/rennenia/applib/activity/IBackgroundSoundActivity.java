/*
 * Replacement for the maker's applib library: an activity that names its background music.
 */
package com.rennenia.applib.activity;

public interface IBackgroundSoundActivity {

	/**
	 * The id of the background music Settings.setSoundBGOn switches.
	 */
	int getBackgroundSoundID();
}
