/* Stand-in for AndEngine: where a ParticleSystem's particles appear (no renderer). */
package org.andengine.entity.particle.emitter;

/**
 * A rectangle, by its centre and size, in which particles appear at random points.
 */
public class RectangleParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * Writes a random point of the rectangle into pOffset[0] (x) and pOffset[1] (y).
	 */
	public void getPositionOffset(float[] pOffset) {
		pOffset[0] = mCenterX + ((float) Math.random() - 0.5f) * mWidth;
		pOffset[1] = mCenterY + ((float) Math.random() - 0.5f) * mHeight;
	}
}
