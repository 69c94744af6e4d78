/*
 * Replacement for the maker's applib library: the side menu's header, an icon beside the app's
 * title.
 */
package com.rennenia.applib.sidemenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ApplibSideMenuHeader {

	private final Builder mBuilder;

	private ApplibSideMenuHeader(Builder builder) {
		mBuilder = builder;
	}

	/**
	 * Makes the header's view: the icon and the title in the chosen colours.
	 */
	public View createView() {
		LinearLayout layout = new LinearLayout(mBuilder.mContext);
		layout.setBackgroundColor(mBuilder.mBackgroundColor);
		ImageView icon = new ImageView(mBuilder.mContext);
		icon.setImageResource(mBuilder.mIconRes);
		TextView title = new TextView(mBuilder.mContext);
		title.setText(mBuilder.mTitleRes);
		title.setTextColor(mBuilder.mTextColor);
		layout.addView(icon);
		layout.addView(title);
		return layout;
	}

	public static class Builder {
		private final Context mContext;
		private final int mIconRes;
		private final int mTitleRes;
		private int mBackgroundColor;
		private int mTextColor;

		public Builder(Context context, int iconRes, int titleRes) {
			mContext = context;
			mIconRes = iconRes;
			mTitleRes = titleRes;
		}

		public Builder setBackgroundColor(int color) {
			mBackgroundColor = color;
			return this;
		}

		public Builder setTextColor(int color) {
			mTextColor = color;
			return this;
		}

		public ApplibSideMenuHeader build() {
			return new ApplibSideMenuHeader(this);
		}
	}
}
