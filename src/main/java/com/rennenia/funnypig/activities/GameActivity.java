/*
 * Hosts the AndEngine game inside a layout with menu, background-sound and mic buttons, and drives
 * scene setup: resources are prepared, the splash scene is shown, and two seconds after population
 * SceneManager loads the game scene. Buttons and lifecycle callbacks forward to the GameScene held
 * by SceneManager, starting or stopping recording and its sensor listener, with isMicOn recording
 * the mic state. A last-ad-shown timestamp kept in private SharedPreferences limits interstitials
 * to every fifth click and more than 180 seconds apart, and a first-run pointer hint appears after
 * the splash is disposed.
 */
package com.rennenia.funnypig.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennenia.applib.activity.IBackgroundSoundActivity;
import com.rennenia.applib.andengine.activity.LayoutGameActivity;
import com.rennenia.applib.logic.Settings;
import com.rennenia.applib.sidemenu.ApplibSideMenuHeader;
import com.rennenia.funnypig.CropResolutionPolicy;
import com.rennenia.funnypig.R;
import com.rennenia.funnypig.ResourceManager;
import com.rennenia.funnypig.SceneManager;
import com.rennenia.funnypig.ShakeCamera;
import com.rennenia.funnypig.SplashDisposeListener;
import com.rennenia.funnypig.SpriteAddons;
import com.rennenia.funnypig.scenes.GameScene;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public class GameActivity extends LayoutGameActivity implements
		IBackgroundSoundActivity {

	/**
	 * Fixed design resolution of the camera; onCreate copies it into SpriteAddons so its
	 * percentage helpers use the same space.
	 */
	public final static float WIDTH = 720;
	public final static float HEIGHT = 1280;

	protected static final int FPS = 60;

	private ShakeCamera mCamera;

	private ResourceManager mResourceManager;

	private ImageView pointer;
	/**
	 * Sentinel getLastTimeAdShow returns when no timestamp has been saved yet.
	 */
	private static final long AD_NOT_SHOWN = -1;

	/**
	 * Counts calls to clickForInterstitial; starting at 1 makes the fifth call the first multiple
	 * of 5.
	 */
	int clickCount = 1;

	/**
	 * Whether recording was switched on by the mic button; it is not persisted, so each new
	 * activity starts with it false.
	 */
	private boolean isMicOn = false;

	private static String preferencesId = "com.rennenia.funnypig.prefs";

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState, -2177);
		onPostSetContentView();
		SpriteAddons.WIDTH = WIDTH;
		SpriteAddons.HEIGHT = HEIGHT;
		// Static context read by the static getSoundLevel to reach the AudioManager.
		mContext = this;
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Log.d("AdBlock", "Adblocked: " + Settings.isAdBlocked(this));
		
		// On first launch the timestamp is back-dated by 178 seconds; since clickForInterstitial
		// needs more than 180 whole seconds, the first interstitial can come about 3 seconds later
		// (181 - 178), if the click count allows it.
		if (getLastTimeAdShow() == AD_NOT_SHOWN) {
			saveLastTimeAdShow(System.currentTimeMillis() - 178 * 1000);
		}
	}

	public long getLastTimeAdShow() {
		SharedPreferences preferences = this.getSharedPreferences(
				preferencesId, android.content.Context.MODE_PRIVATE);
		// Yields AD_NOT_SHOWN (-1) when the key has never been written.
		return preferences.getLong("LastTimeAdShow", AD_NOT_SHOWN);
	}

	public void saveLastTimeAdShow(long data) {
		SharedPreferences preferences = this.getSharedPreferences(
				preferencesId, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("LastTimeAdShow", data);
		// apply writes to disk in the background, but the new value is visible to the next getLong
		// at once.
		editor.apply();

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 77 is the one used to open SettingsActivity from the side menu; on return
		// the sound icon is refreshed, since the setting may have changed there.
		if(resultCode == RESULT_OK && requestCode == 77)
		{
			ImageButton imageButtonSound = (ImageButton) findViewById(R.id.buttonSound);
			if (Settings.isSoundBGOn(this)) {
				
				imageButtonSound
						.setImageResource(R.drawable.music_on);
			} else {
				imageButtonSound
				.setImageResource(R.drawable.music_off);
			}
		}
		
	}

	@Override
	protected String getMarketUri() {
		return "market://search?q=pub:\"Sample Studio\"";
	}

	@Override
	protected boolean showBackPressAgainMessage() {
		return true;
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		// Widgets are wired only after the layout is set, since each init looks up its button by
		// id.
		initWidgets();

		initSound();
		initMic();
	}

	private void initPointer() {

		// showPointer defaults to true, so the hint keeps appearing until hidePointer stores
		// false.
		boolean isAppStartedFirstTime = Settings.getPrefs(this).getBoolean(
				"showPointer", true);
		if (isAppStartedFirstTime) {

			pointer = (ImageView) findViewById(R.id.pointer);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			// get the height and width of the screen
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// place the pointer just below the middle of the screen
			params.setMargins(0, (int) (metrics.heightPixels * 0.48), 0, 0);
			// The top margin is 48% of the display height in pixels, e.g. 921 on a 1920-pixel
			// display (the cast truncates 921.6).
			pointer.setLayoutParams(params);
			pointer.setVisibility(View.VISIBLE);

			// The pointer's background must be an AnimationDrawable for this cast; start plays its
			// frames.
			AnimationDrawable animation = (AnimationDrawable) pointer
					.getBackground();

			animation.start();

		}
	}

	@Override
	protected void onStop() {
		try {
			// With no game scene loaded yet this call throws; the catch logs it and onStop carries
			// on.
			SceneManager.getInstance().mGameScene.disposeScene();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(SceneManager.getInstance().mGameScene!=null){
		GameScene gs = (GameScene) SceneManager.getInstance().mGameScene;

		// isMicOn is left unchanged here, so onResumeGame restarts recording if the mic was on.
		gs.stopRecording();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.exit(0);
		super.onDestroy();
	}

	public boolean isMicOn() {
		return isMicOn;
	}

	private void initWidgets() {

		ImageButton buttonMenu = (ImageButton) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View pView) {
				openSideMenu();
			}
		});

	}

	private void initSound() {
		final ImageButton imageButtonSound = (ImageButton) findViewById(R.id.buttonSound);
		if (Settings.isSoundBGOn(this)) {

			imageButtonSound.setImageResource(R.drawable.music_on);
		} else {

			imageButtonSound.setImageResource(R.drawable.music_off);
		}
		imageButtonSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View pView) {
				// One button toggles background music and sound effects together, keeping both
				// flags in step.
				if (Settings.isSoundBGOn(getApplicationContext())) {
					imageButtonSound.setImageResource(R.drawable.music_off);
					Settings.setSoundBGOn(getApplicationContext(), false,
							getBackgroundSoundID());
					Settings.setSoundFXOn(getApplicationContext(), false);
				} else {
					imageButtonSound.setImageResource(R.drawable.music_on);
					Settings.setSoundBGOn(getApplicationContext(), true,
							getBackgroundSoundID());
					Settings.setSoundFXOn(getApplicationContext(), true);
				}

			}
		});
	}

	private void initMic() {
		final ImageButton buttonMic = (ImageButton) findViewById(R.id.buttonMic);
		if (isMicOn) {

			buttonMic.setImageResource(R.drawable.mic_on);
		} else {

			buttonMic.setImageResource(R.drawable.mic_off);
		}
		buttonMic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View pView) {
				// The cast requires the current scene to be the GameScene, i.e. that loadGameScene
				// has already run.
				GameScene gs = (GameScene) SceneManager.getInstance()
						.getCurrentScene();
				if (isMicOn) {
					gs.stopRecording();
					isMicOn = false;
					buttonMic.setImageResource(R.drawable.mic_off);
				} else {
					gs.startRecording();
					isMicOn = true;
					buttonMic.setImageResource(R.drawable.mic_on);
				}

			}
		});
	}

	@Override
	protected ApplibSideMenuHeader onCreateSideMenuHeader() {
		return new ApplibSideMenuHeader.Builder(this,
				R.drawable.ic_launcher_ico, R.string.app_name)
				.setBackgroundColor(Color.WHITE).setTextColor(Color.GRAY)
				.build();

	}

	@Override
	protected void onSideMenuItemClicked(int itemID) {
		super.onSideMenuItemClicked(itemID);
		Intent intent;
		switch (itemID) {
		// 1000 opens settings for result 77, handled in onActivityResult; 1400 opens the about
		// screen; any other id is left to the superclass call above.
		case 1000:
			intent = new Intent(GameActivity.this, SettingsActivity.class);
			startActivityForResult(intent, 77);
			stop_sound = false;
			break;

		case 1400:
			intent = new Intent(GameActivity.this, AboutUsActivity.class);
			startActivity(intent);
			stop_sound = false;
			break;

		default:
			break;
		}
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// LimitedFPSEngine caps the update rate at FPS, 60 per second.
		return new LimitedFPSEngine(pEngineOptions, FPS);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.mCamera = new ShakeCamera(0, 0, WIDTH, HEIGHT);
		// The crop policy gets the same 720x1280 size as the camera, and portrait orientation
		// follows the sensor.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_SENSOR, new CropResolutionPolicy(
						this.mCamera.getWidth(), this.mCamera.getHeight()),
				this.mCamera);
		// Keeps the screen on while the engine runs.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	private static Context mContext;

	@Override
	public void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws IOException {

		// The manager must be prepared before getInstance is used, and the callback must fire
		// before the engine moves on to scene creation.
		ResourceManager.prepareManager(mEngine, this, mCamera,
				getVertexBufferObjectManager());
		mResourceManager = ResourceManager.getInstance();

		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	@Override
	public void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws IOException {

		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
		// On splash disposal the pointer hint is posted to the main looper 5 seconds later, since
		// initPointer changes views.
		SceneManager.getInstance().setOnSplashDisposeListener(
				new SplashDisposeListener() {
					@Override
					public void onDispose() {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								initPointer();

							}
						}, 5000);

					}

				});

	}

	@Override
	public void onPopulateScene(final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {
		// One-shot 2-second timer: it unregisters itself on first firing, so loadGameScene runs
		// once.
		mEngine.registerUpdateHandler(new TimerHandler(2f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						SceneManager.getInstance().loadGameScene(mEngine);
					}
				}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.navigation_drawer;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderSurfaceView;
	}

	/**
	 * Once the game scene exists, listens to the accelerometer again and resumes recording if the
	 * mic was switched on.
	 */
	@Override
	public synchronized void onResumeGame() {

		if (SceneManager.getInstance().mGameScene != null) {
			GameScene gs = (GameScene) SceneManager.getInstance().mGameScene;
			if (isMicOn) {
				gs.startRecording();
			}
			gs.registerSensorEventListener();
		}

		super.onResumeGame();
	}

	/**
	 * Stops listening to the accelerometer while the game is paused.
	 */
	@Override
	public synchronized void onPauseGame() {
		if (SceneManager.getInstance().mGameScene != null) {
			((GameScene) SceneManager.getInstance().mGameScene).unregisterSensorEventListener();
		}
		super.onPauseGame();
	}

	@Override
	public int getBackgroundSoundID() {

		return AppSettings.soundId;
	}

	/**
	 * Returns the music-stream volume as the device's volume index; it needs mContext, which
	 * onCreate sets.
	 */
	public static int getSoundLevel() {

		AudioManager audio_manager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);

		return audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC);

	}

	public void clickForInterstitial() {
		// Only every fifth call checks the timer; on the UI thread an ad is requested only when
		// more than 180 whole seconds have passed since the stored time, which is updated before
		// the ad is shown.
		if (clickCount % 5 == 0) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					long currentTime = System.currentTimeMillis();
					long lastTime = GameActivity.this.getLastTimeAdShow();
					if ((currentTime - lastTime) / 1000 > 180) {
						GameActivity.this
								.saveLastTimeAdShow(System.currentTimeMillis());
						GameActivity.this.interstitial(true);
					}
				}
			});
		}
		clickCount++;
	}

	public void hidePointer() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// pointer is set only when initPointer ran on a first launch; if it never was,
				// nothing is stored and the hint appears again on a later launch.
				if (pointer != null) {
					pointer.setVisibility(View.GONE);
					Settings.getPrefs(GameActivity.this).edit()
							.putBoolean("showPointer", false).apply();
				}
			}
		});

	}

}
