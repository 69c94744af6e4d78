/* Stand-in for AndEngine: an atlas that places its regions itself (no renderer). */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;

/**
 * Collects regions without positions; build places them all.
 */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<TextureRegion> mTextureRegions = new ArrayList<>();

	public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	void addTextureRegion(TextureRegion pTextureRegion) {
		mTextureRegions.add(pTextureRegion);
	}

	/**
	 * Places the regions with the builder; throws IllegalStateException when they don't fit.
	 */
	public void build(BlackPawnTextureAtlasBuilder<TextureRegion> pTextureAtlasBuilder) {
		pTextureAtlasBuilder.build(getWidth(), getHeight(), mTextureRegions);
	}
}
