/* Stand-in for AndEngine: keeps track of the loaded texture atlases (no renderer). */
package org.andengine.opengl.texture;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.util.HashSet;

/**
 * Knows which atlases are loaded; nothing goes to a GPU.
 */
public class TextureManager {
	private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<>();

	public void loadTexture(BitmapTextureAtlas pTexture) {
		mTexturesLoaded.add(pTexture);
	}

	public void unloadTexture(BitmapTextureAtlas pTexture) {
		mTexturesLoaded.remove(pTexture);
	}

	public boolean isTextureLoaded(BitmapTextureAtlas pTexture) {
		return mTexturesLoaded.contains(pTexture);
	}
}
