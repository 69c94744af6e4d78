/* Stand-in for AndEngine: turns an entity about a given centre (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * A RotationModifier that turns the entity about the given rotation centre (relative to its size).
 */
public class RotationAtModifier extends RotationModifier {
	private final float mRotationCenterX;
	private final float mRotationCenterY;

	public RotationAtModifier(float pDuration, float pFromRotation, float pToRotation, float pRotationCenterX, float pRotationCenterY) {
		super(pDuration, pFromRotation, pToRotation);
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		pItem.setRotationCenter(mRotationCenterX, mRotationCenterY);
		super.onSetValue(pItem, pPercentageDone);
	}
}
