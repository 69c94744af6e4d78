/*
 * Plays each touch animation of the pig in turn in a running game. It checks the pose partway
 * through and the rest pose after the end, and that starting each animation plays one sound. It
 * also checks that taps made while an animation runs are ignored. Points are world coordinates in
 * GameRun's 720x1280 space.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PigTouchTest {

	private GameRun mRun;
	private Pig mPig;

	/**
	 * Touches a world point and checks that the pig made a sound.
	 */
	private void touchWithSound(int action, float x, float y) {
		int played = mRun.soundsPlayed().size();
		// ACTION_DOWN always comes first, then the given action: most parts react on ACTION_UP,
		// one on ACTION_MOVE.
		mRun.touch(MotionEvent.ACTION_DOWN, x, y);
		mRun.touch(action, x, y);
		// Exactly one new sound per touch that starts an animation.
		assertEquals(played + 1, mRun.soundsPlayed().size());
	}

	/**
	 * Checks that the animation is still on at this point of game time and over 0.2 s later.
	 */
	private void endsAfter(double seconds) {
		// Idling to 0.1 s before the stated end and then 0.2 s more brackets the end.
		mRun.idle(seconds - 0.1);
		assertTrue(mPig.isAnimating);
		mRun.idle(0.2);
		assertFalse(mPig.isAnimating);
	}

	@Test
	public void eachPartPlaysItsAnimationToTheEndOneAtATime() {
		mRun = GameRun.inGame();
		mPig = mRun.pig();
		Camera camera = ResourceManager.getInstance().mCamera;

		// A body tap makes the pig jump: it is above 640 at 0.2 s and back at 640 by 0.55 s. The
		// landing shakes the camera, which is back at 360,640 by 1.15 s.
		touchWithSound(MotionEvent.ACTION_UP, 360, 640);
		mRun.idle(0.2);
		assertTrue(mPig.pigBody.getY() > 650);
		assertEquals(15, mPig.pigLegLeftFront.getRotation(), 0);
		mRun.idle(0.35);
		assertEquals(640, mPig.pigBody.getY(), 0);
		assertFalse(mPig.isAnimating);
		// A nonzero sum of offsets means the camera stands off its centre.
		assertNotEquals(0, Math.abs(camera.getCenterX() - 360) + Math.abs(camera.getCenterY() - 640), 0);
		mRun.idle(0.6);
		assertEquals(360, camera.getCenterX(), 0);
		assertEquals(640, camera.getCenterY(), 0);

		mRun.tap(440, 720);
		mRun.idle(0.25);
		// The head tilts to about -30 degrees (within 5), and the snout and eyes turn with it.
		assertEquals(-30, mPig.pigHead.getRotation(), 5);
		assertEquals(mPig.pigHead.getRotation(), mPig.pigSnout.getRotation(), 0);
		assertEquals(mPig.pigHead.getRotation(), mPig.pigEyeLeft.getRotation(), 0);
		endsAfter(0.75);
		assertEquals(0, mPig.pigHead.getRotation(), 0);

		// The snout rises and stays up for about 4.6 s.
		touchWithSound(MotionEvent.ACTION_UP, 511, 672);
		mRun.idle(0.1);
		assertTrue(mPig.pigSnout.getY() > 676);
		// One animation at a time: taps on the body and the tail do nothing now.
		int played = mRun.soundsPlayed().size();
		// During it, taps on the body and the tail play no sound and move nothing.
		mRun.tap(360, 640);
		mRun.tap(158, 640);
		mRun.idle(0.2);
		assertEquals(played, mRun.soundsPlayed().size());
		assertEquals(640, mPig.pigBody.getY(), 0);
		assertTrue(mPig.pigTailCurly.isVisible());
		endsAfter(4.6);
		assertEquals(672, mPig.pigSnout.getY(), 0);

		float eyeY = mPig.pigInnerEyeLeft.getY();
		// The tail straightens and the inner eye moves up for about 2.1 s.
		touchWithSound(MotionEvent.ACTION_UP, 158, 640);
		mRun.idle(0.2);
		assertTrue(mPig.pigTailStraight.isVisible());
		assertFalse(mPig.pigTailCurly.isVisible());
		assertTrue(mPig.pigInnerEyeLeft.getY() > eyeY);
		endsAfter(2.1);
		assertTrue(mPig.pigTailCurly.isVisible());
		assertFalse(mPig.pigTailStraight.isVisible());

		// The legs swing to 35 degrees while the body moves sideways, and after about 5.2 s both
		// return to 360,640 within 0.01.
		touchWithSound(MotionEvent.ACTION_UP, 259, 480);
		mRun.idle(0.5);
		assertEquals(35, mPig.pigLegLeftFront.getRotation(), 0);
		assertNotEquals(360, mPig.pigBody.getX(), 1);
		endsAfter(5.2);
		assertEquals(360, mPig.pigBody.getX(), 0.01);
		assertEquals(640, mPig.pigBody.getY(), 0.01);

		// A move at 360,704 wags the tail to about 30 degrees and turns the head below -10
		// degrees, for about 0.8 s.
		touchWithSound(MotionEvent.ACTION_MOVE, 360, 704);
		mRun.idle(0.2);
		assertEquals(30, mPig.pigTailCurly.getRotation(), 5);
		assertTrue(mPig.pigHead.getRotation() < -10);
		endsAfter(0.8);
		assertEquals(0, mPig.pigHead.getRotation(), 0);
		assertEquals(0, mPig.pigTailCurly.getRotation(), 0);
	}
}
