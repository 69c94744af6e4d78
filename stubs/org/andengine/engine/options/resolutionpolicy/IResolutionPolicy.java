/* Stand-in for AndEngine: sizes the RenderSurfaceView (no renderer). */
package org.andengine.engine.options.resolutionpolicy;

import org.andengine.opengl.view.RenderSurfaceView;

public interface IResolutionPolicy {
	/**
	 * Measures the view from the given specs and answers through
	 * RenderSurfaceView.setMeasuredDimensionProxy(width, height).
	 */
	void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec);
}
