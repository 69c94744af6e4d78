/* Stand-in for AndEngine: entity modifiers one after another (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers in order; time left over when one ends goes on to the next.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		super(0, null);
		mModifiers = pModifiers;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (mCurrent < mModifiers.length) {
			IEntityModifier modifier = mModifiers[mCurrent];
			used += modifier.onUpdate(pSecondsElapsed - used, pItem);
			if (!modifier.isFinished()) {
				break;
			}
			mCurrent++;
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		return mCurrent >= mModifiers.length;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrent = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
