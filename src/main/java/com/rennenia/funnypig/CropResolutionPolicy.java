package com.rennenia.funnypig;

import android.view.View.MeasureSpec;

import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Sizes the surface to the camera's aspect, scaled evenly so that it covers all the room it is
 * given. What lies beyond the screen is cropped; nothing is stretched.
 */
public class CropResolutionPolicy implements IResolutionPolicy {

	private final float mCameraWidth;
	private final float mCameraHeight;

	public CropResolutionPolicy(float pCameraWidth, float pCameraHeight) {
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
	}

	@Override
	public void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec) {
		int width = MeasureSpec.getSize(pWidthMeasureSpec);
		int height = MeasureSpec.getSize(pHeightMeasureSpec);
		float scale = Math.max(width / mCameraWidth, height / mCameraHeight);
		pRenderSurfaceView.setMeasuredDimensionProxy(Math.round(mCameraWidth * scale), Math.round(mCameraHeight * scale));
	}
}
