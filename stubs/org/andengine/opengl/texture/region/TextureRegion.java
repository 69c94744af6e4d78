/* Stand-in for AndEngine: a rectangle of a texture atlas (no renderer). */
package org.andengine.opengl.texture.region;

/**
 * Where an image lies in its atlas (pixels) and its size.
 */
public class TextureRegion {
	private final int mWidth;
	private final int mHeight;
	private int mTextureX;
	private int mTextureY;

	public TextureRegion(int pTextureX, int pTextureY, int pWidth, int pHeight) {
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setTexturePosition(int pTextureX, int pTextureY) {
		mTextureX = pTextureX;
		mTextureY = pTextureY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
