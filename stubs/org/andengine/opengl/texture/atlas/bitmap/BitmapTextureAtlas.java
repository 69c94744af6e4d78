/* Stand-in for AndEngine: a texture atlas of images from assets (no renderer). */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * An atlas of the given size in pixels; load() and unload() tell the TextureManager.
 */
public class BitmapTextureAtlas {
	private final TextureManager mTextureManager;
	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
		this(pTextureManager, pWidth, pHeight, null);
	}

	/**
	 * The options are taken but unused, as nothing is uploaded.
	 */
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void load() {
		mTextureManager.loadTexture(this);
	}

	public void unload() {
		mTextureManager.unloadTexture(this);
	}
}
