/* Stand-in for AndEngine: render settings, kept but unused (no renderer). */
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering;

	public void setDithering(boolean pDithering) {
		mDithering = pDithering;
	}
}
