package com.rennenia.funnypig;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells a shake of the phone from a phone held still or tilted: an accelerometer reading above
 * 2 g in magnitude calls onAccelerometer.
 */
public abstract class PigSensorEventListener implements SensorEventListener {

	private static final float SHAKE_THRESHOLD = 2 * SensorManager.GRAVITY_EARTH;

	protected abstract void onAccelerometer();

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD) {
				onAccelerometer();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
