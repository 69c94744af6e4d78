/* Stand-in for AndEngine: a game activity whose view comes from a layout (no renderer). */
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Shows the layout getLayoutID() and hands the engine to its RenderSurfaceView getRenderSurfaceViewID().
 */
public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		RenderSurfaceView renderSurfaceView = findViewById(getRenderSurfaceViewID());
		renderSurfaceView.setEngine(mEngine);
	}
}
