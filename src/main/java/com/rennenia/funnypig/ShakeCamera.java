package com.rennenia.funnypig;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * A camera that can shake: for a while its centre jumps by a random offset on every update, then
 * it goes back where it was.
 */
public class ShakeCamera extends Camera {

	private final Random mRandom = new Random();
	private boolean mShaking;
	private float mTimeLeft;
	private float mIntensity;
	private float mCenterX;
	private float mCenterY;

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * Shakes for pDuration seconds, by at most pIntensity world units on each axis.
	 */
	public void shake(float pDuration, float pIntensity) {
		if (!mShaking) {
			mCenterX = getCenterX();
			mCenterY = getCenterY();
		}
		mShaking = true;
		mTimeLeft = pDuration;
		mIntensity = pIntensity;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mShaking) {
			mTimeLeft -= pSecondsElapsed;
			if (mTimeLeft > 0) {
				setCenter(mCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity,
						mCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
			} else {
				mShaking = false;
				setCenter(mCenterX, mCenterY);
			}
		}
	}
}
