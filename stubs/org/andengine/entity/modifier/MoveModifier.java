/* Stand-in for AndEngine: moves an entity along a line (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves the entity's centre from one point to another, linearly in time.
 */
public class MoveModifier extends EntityModifier {
	private final float mFromX;
	private final float mFromY;
	private final float mToX;
	private final float mToY;

	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY) {
		this(pDuration, pFromX, pFromY, pToX, pToY, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mFromX = pFromX;
		mFromY = pFromY;
		mToX = pToX;
		mToY = pToY;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		pItem.setPosition(interpolate(mFromX, mToX, pPercentageDone), interpolate(mFromY, mToY, pPercentageDone));
	}
}
