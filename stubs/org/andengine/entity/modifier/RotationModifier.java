/* Stand-in for AndEngine: turns an entity (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Turns the entity from one angle to another (degrees), linearly in time.
 */
public class RotationModifier extends EntityModifier {
	private final float mFromRotation;
	private final float mToRotation;

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null);
	}

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		pItem.setRotation(interpolate(mFromRotation, mToRotation, pPercentageDone));
	}
}
