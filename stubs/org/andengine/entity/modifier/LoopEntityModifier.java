/* Stand-in for AndEngine: an entity modifier run a number of times (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifier the given number of times, resetting it between runs; its own listener hears
 * the start of the first run and the end of the last.
 */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
		this(pModifier, pLoopCount, null);
	}

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount, IEntityModifierListener pListener) {
		super(0, pListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (mLoop < mLoopCount) {
			used += mModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (!mModifier.isFinished()) {
				break;
			}
			if (++mLoop < mLoopCount) {
				mModifier.reset();
			}
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		return mLoop >= mLoopCount;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mModifier.reset();
	}
}
