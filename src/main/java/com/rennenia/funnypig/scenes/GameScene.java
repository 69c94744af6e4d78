/*
 * Builds the main game scene: a centred background sprite, the pig and its buttons, and a logo.
 * The accelerometer is turned on one second after creation. The pig and its buttons call back into
 * this scene on taps. The scene then forwards those taps to the hosting GameActivity, and it also
 * passes the activity's recording and sensor start and stop calls through to SoundInput and the
 * pig.
 */
package com.rennenia.funnypig.scenes;

import android.graphics.Point;

import com.rennenia.funnypig.Pig;
import com.rennenia.funnypig.PigButtons;
import com.rennenia.funnypig.PigOnSceneTouchListener;
import com.rennenia.funnypig.R;
import com.rennenia.funnypig.SceneType;
import com.rennenia.funnypig.SoundInput;
import com.rennenia.funnypig.SpriteAddons;
import com.rennenia.funnypig.activities.GameActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;

public class GameScene extends BaseScene implements PigOnSceneTouchListener {

	protected static final String TAG = "GameScene";

	private Pig pig;
	private PigButtons pigButtons;
	private SoundInput input;

	/**
	 * Left empty because the BaseScene constructor has already run createScene.
	 */
	public GameScene() {
	}

	@Override
	public void createScene() {
		createBackground();
		loadLevel();
		loadLogo();
		// Enable the accelerometer one second after the scene is created
		registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {

					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						pig.isAccelerometerEnabled = true;
					}
				}));
	}

	private void loadLevel() {
		// The pig is attached to this scene and registers itself with it for touch, updates and
		// sensor events. It reports touches back through onPigTouch.
		pig = new Pig(mResourceManager, mVbom, mCamera, this, mActivity);
		pig.attach(this);
		pig.registerTouchArea(this);
		pig.registerUpdateHandler(this);
		pig.touchListener(this);
		pig.registerSensorEventListener(mActivity);
		pig.setOnPigSceneTouchListener(this);

		// Creating the input does not start recording; that only happens when startRecording is
		// called.
		input = new SoundInput(mActivity);
		pigButtons = new PigButtons(pig, mResourceManager, mVbom);
		pigButtons.attach(this);
		pigButtons.registerTouchArea(this);
		pigButtons.setOnTouchClicked(this);
		// Re-sorts the children after the pig and buttons are attached so their z-order takes
		// effect.
		this.sortChildren();
	}

	private void loadLogo() {
		Point p;
		// The logo sits at half the screen width and at a height fraction of 0.75 on tablets and
		// 0.8 otherwise.
		if(mActivity.getResources().getBoolean(R.bool.isTablet)) {
			p = SpriteAddons.getScreenPosition(0.5f, 0.75f);
		} else {
			p = SpriteAddons.getScreenPosition(0.5f, 0.8f);
		}
		Sprite sprite = new Sprite(p.x, p.y, mResourceManager.logo, mVbom);
		attachChild(sprite);
	}

	@Override
	public void onBackKeyPressed() {
		mActivity.finish();
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
		// Stops sound recording when the scene is disposed.
		input.stopRecording();
	}

	private void createBackground() {
		Point scr = SpriteAddons.getScreenPosition(0.5f, 0.5f);
		setBackground(new SpriteBackground(new Sprite(scr.x, scr.y, mResourceManager.background, mVbom)));
	}

	public void stopRecording() {
		input.stopRecording();
	}

	public void startRecording() {
		input.startRecording();
	}

	public void registerSensorEventListener() {
		pig.registerSensorEventListener(mActivity);
	}

	public void unregisterSensorEventListener() {
		pig.unregisterSensorEventListener(mActivity);
	}

	@Override
	public void onButtonClick() {
		((GameActivity) mActivity).clickForInterstitial();
	}

	@Override
	public void onPigTouch() {
		((GameActivity) mActivity).hidePointer();
	}

}
