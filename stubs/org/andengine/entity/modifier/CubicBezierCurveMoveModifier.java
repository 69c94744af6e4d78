/* Stand-in for AndEngine: moves an entity along a cubic Bezier curve (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves the entity's centre along the cubic Bezier curve of four points, from the first to the
 * last, with the curve's parameter linear in time.
 */
public class CubicBezierCurveMoveModifier extends EntityModifier {
	private final float[] mXs;
	private final float[] mYs;

	public CubicBezierCurveMoveModifier(float pDuration, float pX1, float pY1, float pX2, float pY2, float pX3, float pY3, float pX4, float pY4) {
		this(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4, null);
	}

	public CubicBezierCurveMoveModifier(float pDuration, float pX1, float pY1, float pX2, float pY2, float pX3, float pY3, float pX4, float pY4, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mXs = new float[] { pX1, pX2, pX3, pX4 };
		mYs = new float[] { pY1, pY2, pY3, pY4 };
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		pItem.setPosition(bezier(mXs, pPercentageDone), bezier(mYs, pPercentageDone));
	}

	private static float bezier(float[] pPoints, float pT) {
		float u = 1 - pT;
		return u * u * u * pPoints[0] + 3 * u * u * pT * pPoints[1] + 3 * u * pT * pT * pPoints[2] + pT * pT * pT * pPoints[3];
	}
}
