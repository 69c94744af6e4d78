/*
 * Drives the side menu and the back key in a running game. Each menu item must start its screen:
 * Settings for a result, About Us, or a market search intent. Back must be pressed twice within a
 * short window to finish the activity.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennenia.funnypig.activities.AboutUsActivity;
import com.rennenia.funnypig.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void sideMenuOpensItsScreensAndBackAsksOnceBeforeLeaving() {
		GameRun run = GameRun.inGame();
		ShadowActivity game = shadowOf(run.activity);

		AlertDialog menu = openMenu(run);
		// The custom title is a ViewGroup whose second child is the TextView with the title.
		TextView title = (TextView) ((ViewGroup) shadowOf(menu).getCustomTitleView()).getChildAt(1);
		assertEquals("Pig", title.getText().toString());
		shadowOf(menu).clickOnItem(0);
		// Settings is started for a result with request code 77, so its answer comes back to the
		// game activity.
		ShadowActivity.IntentForResult settings = game.getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(77, settings.requestCode);

		// A click dismisses the menu, so it is reopened for each item.
		shadowOf(openMenu(run)).clickOnItem(1);
		assertEquals(AboutUsActivity.class.getName(), game.getNextStartedActivity().getComponent().getClassName());

		shadowOf(openMenu(run)).clickOnItem(2);
		Intent market = game.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:\"Sample Studio\"", market.getDataString());

		// The first press only shows a toast.
		run.activity.onBackPressed();
		assertFalse(run.activity.isFinishing());
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		run.idle(2.5);
		// 2.5 s later the window has lapsed, so this press counts as a first one again. The press
		// 1 s after it finishes, which puts the window above 1 s and below 2.5 s.
		run.activity.onBackPressed();
		assertFalse(run.activity.isFinishing());
		run.idle(1);
		run.activity.onBackPressed();
		assertTrue(run.activity.isFinishing());
	}

	private AlertDialog openMenu(GameRun run) {
		// GameRun.click idles the looper, so the dialog is showing before the latest one is read.
		run.click(R.id.buttonMenu);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		return menu;
	}
}
