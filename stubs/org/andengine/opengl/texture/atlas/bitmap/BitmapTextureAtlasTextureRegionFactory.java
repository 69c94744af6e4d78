/* Stand-in for AndEngine: makes texture regions from asset images (no renderer). */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

/**
 * Makes regions sized from the asset images' real bounds (only the bounds are decoded).
 */
public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/**
	 * Sets the folder (ending in '/') that later asset names are taken from.
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Places the image at the given pixel position; throws IllegalArgumentException if it falls
	 * outside the atlas.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + bounds.outWidth > pBitmapTextureAtlas.getWidth() || pTextureY + bounds.outHeight > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(sAssetBasePath + pAssetPath + " does not fit the atlas at " + pTextureX + "," + pTextureY);
		}
		return new TextureRegion(pTextureX, pTextureY, bounds.outWidth, bounds.outHeight);
	}

	/**
	 * Adds the image to the atlas, to be placed by its build.
	 */
	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext, String pAssetPath) {
		BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
		TextureRegion textureRegion = new TextureRegion(0, 0, bounds.outWidth, bounds.outHeight);
		pBuildableBitmapTextureAtlas.addTextureRegion(textureRegion);
		return textureRegion;
	}

	private static BitmapFactory.Options decodeBounds(Context pContext, String pAssetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read asset " + sAssetBasePath + pAssetPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + sAssetBasePath + pAssetPath);
		}
		return options;
	}
}
