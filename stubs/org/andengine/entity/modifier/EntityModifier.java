/* Stand-in for AndEngine: the base of the entity modifiers (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs for a duration, handing onSetValue the fraction done (exactly 1 at the end), and tells its
 * listener when it starts and ends. Sequences and loops override onManagedUpdate and isDone.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(float pDuration, IEntityModifierListener pListener) {
		mDuration = pDuration;
		mListener = pListener;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		float used = onManagedUpdate(Math.max(0, pSecondsElapsed), pItem);
		if (isDone()) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float left = mDuration - mSecondsElapsed;
		float used = Math.min(pSecondsElapsed, left);
		mSecondsElapsed = pSecondsElapsed >= left ? mDuration : mSecondsElapsed + used;
		onSetValue(pItem, mSecondsElapsed >= mDuration ? 1 : mSecondsElapsed / mDuration);
		return used;
	}

	protected boolean isDone() {
		return mSecondsElapsed >= mDuration;
	}

	/**
	 * Sets the item's value for the given fraction (0 to 1) of the duration.
	 */
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
	}

	/**
	 * The value from pFrom to pTo at the fraction, exact at both ends.
	 */
	protected static float interpolate(float pFrom, float pTo, float pPercentageDone) {
		return pFrom * (1 - pPercentageDone) + pTo * pPercentageDone;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
