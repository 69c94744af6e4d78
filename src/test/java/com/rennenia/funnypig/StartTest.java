/*
 * Follows a cold start. The splash scene gives way to the game scene after about 2.5 s and
 * releases its region, texture and entity. The game scene holds a background, the pig and, as its
 * last child, the logo. A pointer hint appears after a delay and is switched off for good once the
 * pig is tapped. The music stream's volume can be read back through GameActivity.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.rennenia.applib.logic.Settings;
import com.rennenia.funnypig.activities.GameActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsThroughTheSplashShowsThePointerUntilThePigIsTouched() {
		GameRun run = new GameRun();
		SceneManager scenes = SceneManager.getInstance();
		assertEquals(SceneType.SCENE_SPLASH, scenes.getCurrentSceneType());
		Entity splash = (Entity) scenes.getCurrentScene().getChildByIndex(0);

		// 2.5 s of frames lets the splash timer fire; by then the splash region is null, its atlas
		// unloaded and its entity detached.
		run.idle(2.5);
		assertEquals(SceneType.SCENE_GAME, scenes.getCurrentSceneType());
		assertNull(ResourceManager.getInstance().splash_region);
		assertFalse(run.activity.getTextureManager().isTextureLoaded(ResourceManager.getInstance().mSplashTextureAtlas));
		assertNull(splash.getParent());
		Scene game = scenes.getCurrentScene();
		assertTrue(game.getBackground() != null);
		// The logo is the scene's last child and sits at y 1024 on this default phone
		// configuration.
		Entity logo = (Entity) game.getChildByIndex(game.getChildCount() - 1);
		assertEquals(1024, logo.getY(), 0);
		assertEquals(game, run.pig().pigBody.getParent());

		View pointer = run.activity.findViewById(R.id.pointer);
		// The pointer is still hidden 4.5 s into the game scene and shows after one second more.
		run.idle(4.5);
		assertEquals(View.GONE, pointer.getVisibility());
		run.idle(1);
		assertEquals(View.VISIBLE, pointer.getVisibility());

		// The tap lands on the pig, hides the pointer and stores showPointer as false in applib's
		// preferences, so the hint stays off later.
		run.tap(158, 640);
		run.idle(0);
		assertEquals(View.GONE, pointer.getVisibility());
		assertFalse(Settings.getPrefs(run.activity).getBoolean("showPointer", true));

		AudioManager audio = (AudioManager) run.activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		assertEquals(7, GameActivity.getSoundLevel());
	}
}
