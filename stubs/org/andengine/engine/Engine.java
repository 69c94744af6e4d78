/* Stand-in for AndEngine: the game loop, run on the main Looper (no renderer). */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/**
 * While started, posts a frame to the main Looper every 1/fps s (60 fps here); each frame updates
 * the engine's handlers, then the camera, then the scene, with the seconds since the last frame.
 * The handlers are walked over a copy; those unregistered meanwhile are skipped.
 */
public class Engine {
	private static final int DEFAULT_FPS = 60;

	private final EngineOptions mEngineOptions;
	private final float mFrameMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = this::onFrame;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;
	private double mNextFrame;

	public Engine(EngineOptions pEngineOptions) {
		this(pEngineOptions, DEFAULT_FPS);
	}

	protected Engine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mFrameMillis = 1000f / pFramesPerSecond;
		mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mNextFrame = mLastTick;
			postNextFrame();
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	private void postNextFrame() {
		long now = SystemClock.uptimeMillis();
		mNextFrame += mFrameMillis;
		if (mNextFrame <= now) {
			mNextFrame = now + mFrameMillis;
		}
		mHandler.removeCallbacks(mFrame);
		mHandler.postAtTime(mFrame, (long) Math.ceil(mNextFrame));
	}

	private void onFrame() {
		long now = SystemClock.uptimeMillis();
		float secondsElapsed = (now - mLastTick) / 1000f;
		mLastTick = now;
		onUpdate(secondsElapsed);
		if (mRunning) {
			postNextFrame();
		}
	}

	/**
	 * One frame: the update handlers, then the camera, then the scene.
	 */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler updateHandler : new ArrayList<>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
		if (getCamera() != null) {
			getCamera().onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Hands a touch, in camera coordinates, to the scene.
	 */
	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		return mScene != null && mScene.onSceneTouchEvent(pTouchEvent);
	}

	/**
	 * Runs pRunnable on the thread that runs the frames, the main Looper here.
	 */
	public void runOnUpdateThread(Runnable pRunnable) {
		mHandler.post(pRunnable);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	/**
	 * There only when the options' AudioOptions need sound.
	 */
	public SoundManager getSoundManager() {
		if (mSoundManager == null) {
			throw new IllegalStateException("Sound is not enabled in the EngineOptions");
		}
		return mSoundManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
