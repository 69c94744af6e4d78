package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {

	private GameRun mRun;
	private Pig mPig;

	@Test
	public void buttonsRainMudBathAndCycleHairAndApparel() {
		mRun = GameRun.inGame();
		mPig = mRun.pig();
		Scene scene = (Scene) mPig.pigBody.getParent();

		// Hair and apparel: four styles, then none, then the first again.
		for (int i = 0; i < 6; i++) {
			mRun.tap(489, 192);
			mRun.tap(619, 192);
			for (int k = 0; k < 4; k++) {
				assertEquals(i % 5 == k, mPig.pigHeadHair[k].isVisible());
				assertEquals(i % 5 == k, mPig.pigBodyApparel[k].isVisible());
			}
			mRun.idle(0.2);
		}

		// Rain acts on the finger's lift: drops for 5 s, while mud and bath are ignored.
		mRun.touch(MotionEvent.ACTION_DOWN, 360, 192);
		mRun.idle(0.2);
		assertNull(rain(scene));
		mRun.touch(MotionEvent.ACTION_UP, 360, 192);
		mRun.idle(1);
		ParticleSystem<?> rain = rain(scene);
		assertTrue(rain.getChildCount() > 0);
		assertTrue(mPig.isAnimating);
		float y = mPig.pigBody.getY();
		mRun.tap(108, 192);
		mRun.tap(237, 192);
		mRun.idle(0.3);
		assertEquals(y, mPig.pigBody.getY(), 0);
		assertFalse(mPig.pigFoam[0].isVisible());
		mRun.idle(3.5);
		assertEquals(scene, rain.getParent());
		mRun.idle(0.3);
		assertNull(rain.getParent());
		assertFalse(mPig.isAnimating);

		// Mud: three jumps, each landing shakes the camera for 0.3 s; then the mud layer fades in.
		// The rain tapped meanwhile is ignored.
		mRun.tap(108, 192);
		mRun.tap(360, 192);
		Sprite mud = mPig.pigMud[2];
		mRun.idle(0.4);
		for (int i = 0; i < 5; i++) {
			mRun.idle(0.25);
			assertEquals(i % 2 == 0, shaking());
			assertEquals(i == 4, mud.isVisible());
		}
		assertNull(rain(scene));
		assertTrue(mud.getAlpha() > 0 && mud.getAlpha() < 1);
		mRun.idle(0.4);
		assertEquals(1, mud.getAlpha(), 0);
		assertFalse(mPig.isAnimating);

		// Rain leaves the mud when there is no foam; with foam it washes off both.
		mRun.tap(360, 192);
		mRun.idle(5.5);
		assertNull(rain(scene));
		assertEquals(1, mud.getAlpha(), 0);

		mRun.tap(237, 192);
		mRun.idle(0.25);
		assertTrue(mPig.pigFoam[0].isVisible());
		assertTrue(mPig.pigFoam[5].getAlpha() > 0 && mPig.pigFoam[5].getAlpha() < 1);
		mRun.idle(0.3);
		assertEquals(1, mPig.pigFoam[5].getAlpha(), 0);
		mRun.tap(360, 192);
		mRun.idle(5.5);
		assertEquals(0, mPig.pigFoam[5].getAlpha(), 0);
		assertEquals(0, mud.getAlpha(), 0);
	}

	/**
	 * Whether the camera stands off its resting centre, as it does while it shakes.
	 */
	private boolean shaking() {
		ShakeCamera camera = ResourceManager.getInstance().mCamera;
		return camera.getCenterX() != 360 || camera.getCenterY() != 640;
	}

	/**
	 * The rain's particle system among the scene's children, or null.
	 */
	private static ParticleSystem<?> rain(Scene pScene) {
		for (int i = 0; i < pScene.getChildCount(); i++) {
			if (pScene.getChildByIndex(i) instanceof ParticleSystem) {
				return (ParticleSystem<?>) pScene.getChildByIndex(i);
			}
		}
		return null;
	}
}
