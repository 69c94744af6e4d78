package com.rennenia.funnypig.scenes;

import android.graphics.Point;

import com.rennenia.funnypig.SceneType;
import com.rennenia.funnypig.SpriteAddons;

import org.andengine.entity.sprite.Sprite;

/**
 * Shows the logo at the screen's centre while the game loads.
 */
public class SplashScene extends BaseScene {

	// createScene runs from BaseScene's constructor, so this field takes no initializer.
	private Sprite splash;

	@Override
	public void createScene() {
		Point centre = SpriteAddons.getScreenPosition(0.5f, 0.5f);
		splash = new Sprite(centre.x, centre.y, mResourceManager.splash_region, mVbom);
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
	}
}
