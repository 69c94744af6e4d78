/* Stand-in for AndEngine: the options an Engine is made with (no renderer). */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();
	/**
	 * Starts null in this stub, so nothing is kept awake by default; AndEngine's EngineOptions
	 * starts with SCREEN_ON.
	 */
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, IResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public boolean isFullscreen() {
		return mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return mScreenOrientation;
	}

	public IResolutionPolicy getResolutionPolicy() {
		return mResolutionPolicy;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}

	/**
	 * Null (the default) keeps nothing awake.
	 */
	public WakeLockOptions getWakeLockOptions() {
		return mWakeLockOptions;
	}

	public void setWakeLockOptions(WakeLockOptions pWakeLockOptions) {
		mWakeLockOptions = pWakeLockOptions;
	}
}
