/* Stand-in for AndEngine: the camera's world rectangle (no renderer). */
package org.andengine.engine.camera;

/**
 * The part of the world that the screen shows, kept as its centre and size (y grows upwards).
 */
public class Camera {
	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getXMin() {
		return mCenterX - mWidth / 2;
	}

	public float getYMin() {
		return mCenterY - mHeight / 2;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	/**
	 * Moves the camera, keeping its size, so that its centre is at the given point.
	 */
	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	/**
	 * Called by the engine each frame; the plain camera does nothing.
	 */
	public void onUpdate(float pSecondsElapsed) {
	}
}
