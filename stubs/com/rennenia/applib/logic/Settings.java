/*
 * Replacement for the maker's applib library (not served by any registry): the settings the game
 * reads and writes, kept in applib's own SharedPreferences.
 */
package com.rennenia.applib.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Music, sound effect, analytics and ad-block switches. Music and effects are on until switched
 * off.
 */
public class Settings {

	private static final String PREFS = "com.rennenia.applib.prefs";

	/**
	 * applib's own preferences; the game keeps its showPointer flag here too.
	 */
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isSoundBGOn(Context context) {
		return getPrefs(context).getBoolean("soundBG", true);
	}

	/**
	 * Stores the music switch. soundId names the background music; the game names none (0), so
	 * nothing is played.
	 */
	public static void setSoundBGOn(Context context, boolean on, int soundId) {
		getPrefs(context).edit().putBoolean("soundBG", on).apply();
	}

	public static boolean isSoundFXOn(Context context) {
		return getPrefs(context).getBoolean("soundFX", true);
	}

	public static void setSoundFXOn(Context context, boolean on) {
		getPrefs(context).edit().putBoolean("soundFX", on).apply();
	}

	public static boolean isAnalyticsOn(Context context, boolean defaultValue) {
		return getPrefs(context).getBoolean("analytics", defaultValue);
	}

	public static void setAnalyticsOn(Context context, boolean on) {
		getPrefs(context).edit().putBoolean("analytics", on).apply();
	}

	/**
	 * The stored ad-block flag. Nothing in the app writes it, so ads are not blocked.
	 */
	public static boolean isAdBlocked(Context context) {
		return getPrefs(context).getBoolean("adBlocked", false);
	}
}
