/* Stand-in for AndEngine: texture filtering options, unused as nothing is uploaded (no renderer). */
package org.andengine.opengl.texture;

public final class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
