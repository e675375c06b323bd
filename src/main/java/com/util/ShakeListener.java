/*
 * The constructor already registers for the default accelerometer at game rate, so an owner that
 * pauses must call unregisterListener and later registerListener to resume. Readings that arrive
 * before a shake listener is set are dropped, and every reading above the threshold fires on its
 * own, so one shake may call onShake several times.
 */
package com.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and calls the OnShakeListener whenever a reading's force, its
 * magnitude in g, is above the threshold.
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		public void onShake();
	}

	private SensorManager mSensorManager;
	private OnShakeListener mShakeListener;
	private double mForceThreshHold = 1.5;

	public ShakeListener(SensorManager sensorManager) {
		mSensorManager = sensorManager;
		registerListener();
	}

	public void registerListener() {
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void setForceThreshHold(double forceThreshHold) {
		mForceThreshHold = forceThreshHold;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	public void unregisterListener() {
		mSensorManager.unregisterListener(this);
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Force is the reading's length in g: (0, 2.5 × GRAVITY_EARTH, 0) gives 2.5, which passes
		// the default 1.5, while exactly 1.5 does not because the test is strict.
		double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		if (force > mForceThreshHold && mShakeListener != null) {
			mShakeListener.onShake();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
