/* Stand-in for AndEngine: the activity that runs a game (no renderer). */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

import java.io.IOException;

/**
 * Makes the engine in onCreate. The first onResume creates the game (resources, scene, then
 * populating it); every onResume starts the engine and onPause stops it.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreated;

	/**
	 * Makes mEngine, applies full screen, orientation and keep-screen-on from the options, then
	 * calls onSetContentView.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onCreateEngine(onCreateEngineOptions());
		EngineOptions options = mEngine.getEngineOptions();
		if (options.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (options.getScreenOrientation() == ScreenOrientation.PORTRAIT_SENSOR) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		if (options.getWakeLockOptions() == WakeLockOptions.SCREEN_ON) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		onSetContentView();
	}

	/**
	 * A plain Engine by default.
	 */
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	/**
	 * Shows a RenderSurfaceView holding the engine.
	 */
	protected void onSetContentView() {
		RenderSurfaceView renderSurfaceView = new RenderSurfaceView(this);
		renderSurfaceView.setEngine(mEngine);
		setContentView(renderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameCreated) {
			mGameCreated = true;
			onCreateGame();
		}
		mEngine.start();
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
		onPauseGame();
	}

	private void onCreateGame() {
		try {
			onCreateResources(() -> { });
			onCreateScene(pScene -> mEngine.setScene(pScene));
			onPopulateScene(mEngine.getScene(), () -> { });
		} catch (IOException e) {
			throw new IllegalStateException("The game could not be created", e);
		}
	}

	@Override
	public synchronized void onResumeGame() {
	}

	@Override
	public synchronized void onPauseGame() {
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}
}
