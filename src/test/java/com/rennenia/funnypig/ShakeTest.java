/*
 * Checks shake handling with readings given in multiples of g. The game ignores a shake made just
 * after its scene appears. A later shake turns the pig upside down for about two seconds. While
 * the activity is paused, shakes are ignored. A separate test on the listener alone fixes which
 * readings count as a shake.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	/**
	 * Gravity in m/s², so reading() can take its arguments in g.
	 */
	private static final float G = SensorManager.GRAVITY_EARTH;

	/**
	 * A reading of the given sensor type, in multiples of g.
	 */
	private static SensorEvent reading(int type, float x, float y, float z) {
		// Each component is multiplied by G; the sensor built here only gives the event its type.
		return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type))
				.setValues(new float[] { x * G, y * G, z * G }).build();
	}

	@Test
	public void aShakeFlipsThePigFromOneSecondAfterTheGameSceneIsMade() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		GameRun run = GameRun.inGame();
		Pig pig = run.pig();

		// This shake comes too soon after the scene is made, so the pig neither turns nor starts
		// animating.
		shadowOf(sensors).sendSensorEventToListeners(reading(Sensor.TYPE_ACCELEROMETER, 3, 0, 0));
		run.idle(0.3);
		assertEquals(0, pig.pigBody.getRotation(), 0);
		assertFalse(pig.isAnimating);

		run.idle(0.5);
		// After 0.5 s more the start-up delay has passed, so this shake flips the pig: body and
		// head to 180, the front left leg to 190.
		shadowOf(sensors).sendSensorEventToListeners(reading(Sensor.TYPE_ACCELEROMETER, 3, 0, 0));
		run.idle(0.3);
		assertEquals(180, pig.pigBody.getRotation(), 0);
		assertEquals(180, pig.pigHead.getRotation(), 0);
		assertEquals(190, pig.pigLegLeftFront.getRotation(), 0);
		// At 1.7 s after the flip the pig is still upside down; 0.3 s later the body and leg are
		// back at 0 and isAnimating is clear.
		run.idle(1.7);
		assertEquals(180, pig.pigBody.getRotation(), 0);
		run.idle(0.3);
		assertEquals(0, pig.pigBody.getRotation(), 0);
		assertEquals(0, pig.pigLegLeftFront.getRotation(), 0);
		assertFalse(pig.isAnimating);

		// A bare Instrumentation runs the activity's own onPause and onResume, which decide
		// whether the game listens to the sensor.
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(run.activity);
		shadowOf(sensors).sendSensorEventToListeners(reading(Sensor.TYPE_ACCELEROMETER, 3, 0, 0));
		run.idle(0.3);
		assertFalse("a paused game does not listen to the sensor", pig.isAnimating);
		instrumentation.callActivityOnResume(run.activity);
		shadowOf(sensors).sendSensorEventToListeners(reading(Sensor.TYPE_ACCELEROMETER, 3, 0, 0));
		run.idle(0.3);
		assertEquals(180, pig.pigBody.getRotation(), 0);
	}

	@Test
	public void onlyAnAccelerometerReadingAboveTwoGIsAShake() {
		// A one-element array lets the anonymous subclass count calls, since a captured local must
		// be effectively final.
		int[] shakes = { 0 };
		PigSensorEventListener listener = new PigSensorEventListener() {
			@Override
			protected void onAccelerometer() {
				shakes[0]++;
			}
		};
		// These three readings have lengths 1 g, 1 g and 1.9 g; the gyroscope reading is 3 g but
		// not from the accelerometer; none of the four counts.
		listener.onSensorChanged(reading(Sensor.TYPE_ACCELEROMETER, 0, 0, 1));
		listener.onSensorChanged(reading(Sensor.TYPE_ACCELEROMETER, 0.6f, 0, 0.8f));
		listener.onSensorChanged(reading(Sensor.TYPE_ACCELEROMETER, 0, 1.9f, 0));
		listener.onSensorChanged(reading(Sensor.TYPE_GYROSCOPE, 3, 0, 0));
		assertEquals(0, shakes[0]);
		// Each axis is only 1.5 g, but the length is √4.5 ≈ 2.12 g, so the axes must be taken
		// together for this to count as one shake.
		listener.onSensorChanged(reading(Sensor.TYPE_ACCELEROMETER, 1.5f, 1.5f, 0));
		assertEquals(1, shakes[0]);
	}
}
