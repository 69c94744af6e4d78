/*
 * Shows two check boxes, one for analytics and one for background sound, and writes each change
 * straight to the shared Settings store. Listeners are attached first, then the boxes are filled
 * from the stored values. Every way out (the exit button, Back, or destruction) reports RESULT_OK
 * to the caller.
 */
package com.rennenia.funnypig.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rennenia.applib.logic.Settings;
import com.rennenia.funnypig.R;

public class SettingsActivity extends Activity {
	private Context mContext;
	private CheckBox analytics;
	private CheckBox sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_settings);
		super.onCreate(savedInstanceState);
		mContext = this;
		analytics = (CheckBox) findViewById(R.id.checkBoxAnalitics);
		sound = (CheckBox) findViewById(R.id.checkBoxSound);
		analytics
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton buttonView,
							boolean isChecked) {
						Settings.setAnalyticsOn(mContext, isChecked);
					}
				});
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(
					CompoundButton buttonView,
					boolean isChecked) {
				// Uses the application context rather than the activity. The extra 0 argument is
				// passed through unchanged.
				Settings.setSoundBGOn(getApplicationContext(), isChecked, 0);
			}
		});
		findViewById(R.id.buttonBgExit).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setResult(Activity.RESULT_OK);
						finish();
					}
				});
		// The listeners are already attached here, so if a stored value is true the box changes
		// from unchecked and its listener writes that same value back to Settings.
		analytics.setChecked(Settings.isAnalyticsOn(this, true));
		sound.setChecked(Settings.isSoundBGOn(this));
	}

	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		setResult(Activity.RESULT_OK);
		super.onDestroy();
	}
}
