/* Stand-in for AndEngine: an entity showing a texture region (no renderer). */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An entity centred on its position, sized from its texture region; it can be a scene's touch area.
 */
public class Sprite extends Entity {
	private final float mWidth;
	private final float mHeight;

	public Sprite(float pX, float pY, TextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pTextureRegion.getWidth();
		mHeight = pTextureRegion.getHeight();
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Does nothing, as nothing is drawn.
	 */
	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
	}

	/**
	 * Whether the scene point lies within the sprite's scaled size around its centre (rotation
	 * aside).
	 */
	public boolean contains(float pX, float pY) {
		return Math.abs(pX - getX()) * 2 <= mWidth * Math.abs(getScaleX())
				&& Math.abs(pY - getY()) * 2 <= mHeight * Math.abs(getScaleY());
	}

	/**
	 * Called by the scene for a touch within the sprite, with the point relative to the sprite's
	 * bottom-left corner; answers whether the sprite took it (false here).
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
