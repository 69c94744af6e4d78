package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rennenia.applib.logic.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

/**
 * GameActivity's package is instrumented so that its System.currentTimeMillis follows the looper's
 * clock, which idle advances; uninstrumented, it reads the wall clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rennenia.funnypig.activities")
public class AdsTest {

	private GameRun mRun;

	@Test
	public void everyFifthButtonClickShowsAnAdAtMostOncePer180Seconds() {
		mRun = new GameRun();
		// A first run backdates the last ad by 178 s: 180.5 s have passed in the game scene, 181.5 s
		// a second later.
		mRun.idle(2.5);
		assertEquals(0, clicks(5));
		mRun.idle(1);
		assertEquals(0, clicks(4));
		assertEquals(1, clicks(1));
		assertEquals(ShadowSystem.currentTimeMillis(), mRun.activity.getSharedPreferences("com.rennenia.funnypig.prefs",
				Context.MODE_PRIVATE).getLong("LastTimeAdShow", 0));

		mRun.idle(180);
		assertEquals(1, clicks(5));
		mRun.idle(1);
		assertEquals(2, clicks(5));

		Settings.getPrefs(mRun.activity).edit().putBoolean("adBlocked", true).commit();
		mRun.idle(181);
		assertEquals(2, clicks(5));
	}

	/**
	 * Taps the hair button pTimes and returns how many interstitials have been shown so far.
	 */
	private int clicks(int pTimes) {
		for (int i = 0; i < pTimes; i++) {
			mRun.tap(489, 192);
		}
		mRun.idle(0);
		int shown = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Applib")) {
			shown += item.msg.equals("Interstitial shown") ? 1 : 0;
		}
		return shown;
	}
}
