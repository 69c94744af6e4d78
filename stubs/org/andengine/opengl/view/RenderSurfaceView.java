/* Stand-in for AndEngine: the game's view, sized by the resolution policy; draws nothing (no renderer). */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.input.touch.TouchEvent;

/**
 * A plain View that a layout can hold. Once it has an engine, the engine options' resolution
 * policy measures it and its touches go to the engine in camera coordinates.
 */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setEngine(Engine pEngine) {
		mEngine = pEngine;
		requestLayout();
	}

	/**
	 * Asks the resolution policy; without an engine or policy it measures as a View does.
	 */
	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		IResolutionPolicy policy = mEngine == null ? null : mEngine.getEngineOptions().getResolutionPolicy();
		if (policy == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		} else {
			policy.onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
		}
	}

	/**
	 * How a resolution policy sets the measured size.
	 */
	public void setMeasuredDimensionProxy(int pMeasuredWidth, int pMeasuredHeight) {
		setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
	}

	/**
	 * Maps the view's point onto the camera (x from the left, y from the bottom) and hands the
	 * touch to the engine; without an engine or before layout it takes nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		if (mEngine == null || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		Camera camera = mEngine.getCamera();
		float x = camera.getXMin() + pEvent.getX() * camera.getWidth() / getWidth();
		float y = camera.getYMin() + (getHeight() - pEvent.getY()) * camera.getHeight() / getHeight();
		mEngine.onTouchEvent(new TouchEvent(x, y, pEvent.getActionMasked()));
		return true;
	}
}
