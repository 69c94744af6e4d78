/*
 * Drives the settings and about screens through Robolectric. One test opens settings from the
 * game's menu, switches off analytics and music, and checks that the switches are stored and that
 * the game redraws its music button when the result comes back. The other checks the about
 * screen's version text and the support mail it hands to a chooser.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennenia.applib.logic.Settings;
import com.rennenia.funnypig.activities.AboutUsActivity;
import com.rennenia.funnypig.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

	@Test
	public void settingsSaveTheSwitchesAndTheGameRefreshesItsMusicIcon() {
		GameRun run = GameRun.inGame();
		run.click(R.id.buttonMenu);
		// Item 0 of the menu dialog opens settings for a result; that pending intent is taken next
		// so the same intent can build the settings activity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult opened = shadowOf(run.activity).getNextStartedActivityForResult();

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened.intent).setup().get();
		CheckBox analytics = settings.findViewById(R.id.checkBoxAnalitics);
		CheckBox music = settings.findViewById(R.id.checkBoxSound);
		// Nothing is stored yet, so both boxes come up checked.
		assertTrue(analytics.isChecked());
		assertTrue(music.isChecked());
		analytics.performClick();
		music.performClick();
		// Each click writes to Settings at once, before the screen is left.
		assertFalse(Settings.isAnalyticsOn(settings, true));
		assertFalse(Settings.isSoundBGOn(settings));

		settings.findViewById(R.id.buttonBgExit).performClick();
		assertTrue(settings.isFinishing());
		// Leaving through the exit button finishes the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// A fresh settings screen reads the stored switch back, so its unchecked sound box shows
		// the click was saved; leaving it with back also gives RESULT_OK.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.checkBoxSound)).isChecked());
		again.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

		// The result is handed to the game activity by hand, because Robolectric does not deliver
		// it between activities on its own; the game then shows music_off.
		shadowOf(run.activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
		ImageButton sound = run.activity.findViewById(R.id.buttonSound);
		assertEquals(R.drawable.music_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aboutShowsTheVersionAndMailsSupportWithAppAndDeviceDetails() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("1.0.1", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

		about.findViewById(R.id.about_email_exa).performClick();
		// The mail intent is wrapped in a chooser, so the send intent is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Only the start of the body is fixed; the text after "Version: " is not checked.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("APP: Pig v.1.0\nVersion: "));

		about.findViewById(R.id.buttonBgExit).performClick();
		assertTrue(about.isFinishing());
	}
}
