/*
 * Replacement for the maker's applib library: AndEngine's layout game activity with a side menu,
 * a press-back-again exit and a stand-in for the interstitial ad service (no ad network).
 */
package com.rennenia.applib.andengine.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.rennenia.applib.logic.Settings;
import com.rennenia.applib.sidemenu.ApplibSideMenuHeader;

public abstract class LayoutGameActivity extends org.andengine.ui.activity.LayoutGameActivity {

	public static final int SIDE_MENU_SETTINGS = 1000;
	public static final int SIDE_MENU_ABOUT_US = 1400;
	public static final int SIDE_MENU_MORE_GAMES = 1600;

	private static final String TAG = "Applib";
	private static final long BACK_AGAIN_MS = 2000;

	private static final int[] SIDE_MENU_IDS = { SIDE_MENU_SETTINGS, SIDE_MENU_ABOUT_US, SIDE_MENU_MORE_GAMES };
	private static final String[] SIDE_MENU_ITEMS = { "Settings", "About us", "More games" };

	/**
	 * Cleared by the app before it opens its own screens, so that leaving for them does not stop
	 * the music.
	 */
	protected boolean stop_sound = true;

	private int mSideMenuColor;
	private AlertDialog mSideMenu;
	private long mLastBackPress;

	/**
	 * AndEngine's onCreate; sideMenuColor is the side menu's ARGB background colour.
	 */
	protected void onCreate(Bundle savedInstanceState, int sideMenuColor) {
		mSideMenuColor = sideMenuColor;
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the side menu under the header from onCreateSideMenuHeader.
	 */
	protected void onPostSetContentView() {
		mSideMenu = new AlertDialog.Builder(this)
				.setCustomTitle(onCreateSideMenuHeader().createView())
				.setItems(SIDE_MENU_ITEMS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onSideMenuItemClicked(SIDE_MENU_IDS[which]);
					}
				}).create();
	}

	protected abstract ApplibSideMenuHeader onCreateSideMenuHeader();

	protected abstract String getMarketUri();

	public void openSideMenu() {
		mSideMenu.show();
		mSideMenu.getWindow().setBackgroundDrawable(new ColorDrawable(mSideMenuColor));
	}

	/**
	 * Handles More games by opening the market URI; the app handles its own items.
	 */
	protected void onSideMenuItemClicked(int itemID) {
		if (itemID == SIDE_MENU_MORE_GAMES) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketUri())));
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, "No app opens " + getMarketUri());
			}
		}
	}

	protected boolean showBackPressAgainMessage() {
		return false;
	}

	/**
	 * With showBackPressAgainMessage, only a second press within 2 s leaves.
	 */
	@Override
	public void onBackPressed() {
		long now = SystemClock.uptimeMillis();
		if (showBackPressAgainMessage() && (mLastBackPress == 0 || now - mLastBackPress > BACK_AGAIN_MS)) {
			mLastBackPress = now;
			Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Stand-in for the interstitial ad service: logs that an ad is shown unless ads are blocked.
	 */
	public void interstitial(boolean show) {
		if (show && !Settings.isAdBlocked(this)) {
			Log.i(TAG, "Interstitial shown");
		}
	}
}
