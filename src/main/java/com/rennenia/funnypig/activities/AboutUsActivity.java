/*
 * Shows the about screen: a close button that finishes the activity, a version label and an
 * underlined support email address. Tapping the address builds an ACTION_SEND intent of type
 * message/rfc822 addressed to it, with a body footer listing app name, version, Android release
 * and device model, and opens a chooser for it.
 */
package com.rennenia.funnypig.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.rennenia.funnypig.R;

public class AboutUsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_us);
		findViewById(R.id.buttonBgExit).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						finish();
					}
				});
		super.onCreate(savedInstanceState);
		
		// The version_about string is only a fallback for when the package lookup throws;
		// otherwise versionName "1.2" and an applib_version of 5 give "1.2.5".
		String version = getString(R.string.version_about);

		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pInfo.versionName + "."
					+ getResources().getInteger(R.integer.applib_version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView tv = (TextView) findViewById(R.id.about_version);
		tv.setText(version);

		TextView tvEmail = (TextView) findViewById(R.id.about_email_exa);
		SpannableString contentEmail = new SpannableString(
				"support@mail.example");
		// Underlining the whole text, from 0 to its length, makes the address look tappable.
		contentEmail.setSpan(new UnderlineSpan(), 0, contentEmail.length(), 0);
		tvEmail.setText(contentEmail);
		tvEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the label, the email footer uses versionName alone, without the
				// applib_version suffix.
				String version = getString(R.string.version_about);
				try {
					PackageInfo pInfo = getPackageManager().getPackageInfo(
							getPackageName(), 0);
					version = pInfo.versionName;

				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "support@mail.example" });

				i.putExtra(Intent.EXTRA_TEXT, "\n\n"
						+ "--------------------------------------------------"
						+ "\n" + "APP: " + getString(R.string.app_name) + " v."
						+ version + "\n" + "Version: " + Build.VERSION.RELEASE
						+ "\nModel: " + Build.MODEL);
				// The chooser lets the user pick a mail app, with an empty title.
				startActivity(Intent.createChooser(i, ""));

			}
		});
	}
}
