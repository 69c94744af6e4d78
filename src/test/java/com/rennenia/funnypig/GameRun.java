package com.rennenia.funnypig;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rennenia.funnypig.activities.GameActivity;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts GameActivity as Android does and plays it as a player does: touches on the game's
 * surface at world points (720x1280, y up), clicks on views and game time on the main looper.
 */
class GameRun {

	final GameActivity activity;

	GameRun() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Launches and runs through the splash (2 s) and the loading pause into the game scene.
	 */
	static GameRun inGame() {
		GameRun run = new GameRun();
		run.idle(2.5);
		return run;
	}

	void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	Pig pig() {
		return ReflectionHelpers.getField(SceneManager.getInstance().mGameScene, "pig");
	}

	/**
	 * Dispatches a MotionEvent to the surface at the view point that shows world point x, y.
	 */
	void touch(int action, float x, float y) {
		View surface = activity.findViewById(R.id.renderSurfaceView);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * surface.getWidth() / GameActivity.WIDTH,
				(1 - y / GameActivity.HEIGHT) * surface.getHeight(), 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void click(int viewId) {
		activity.findViewById(viewId).performClick();
		idle(0);
	}

	/**
	 * The sounds the game's SoundPool has played so far.
	 */
	List<?> soundsPlayed() {
		Object pool = ResourceManager.getInstance().mEngine.getSoundManager().getSoundPool();
		return ReflectionHelpers.getField(shadowOf((android.media.SoundPool) pool), "playedSounds");
	}
}
