/*
 * Sends four accelerometer readings through Robolectric's sensor manager to a ShakeListener with
 * threshold 1.9 and expects two shakes. If force is taken as the reading's length over gravity,
 * the readings come to 1.0, about 1.84 (1.3·√2), about 2.12 (1.5·√2) and 2.0 g. Only the last two
 * pass. The third passes though neither of its parts reaches 1.9 g alone.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {

	@Test
	public void onlyForceAboveTheThresholdIsAShake() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeListener listener = new ShakeListener(sensors);
		listener.setForceThreshHold(1.9);
		final AtomicInteger shakes = new AtomicInteger();
		listener.setOnShakeListener(shakes::incrementAndGet);
		float g = SensorManager.GRAVITY_EARTH;
		for (float[] values : new float[][] { { 0, 0, g }, { 1.3f * g, 0, 1.3f * g }, { 1.5f * g, 0, 1.5f * g }, { 0, -2 * g, 0 } })
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		assertEquals(2, shakes.get());
		// After unregistering, the manager must no longer hold the listener, so no later reading
		// can count.
		listener.unregisterListener();
		assertFalse(shadowOf(sensors).hasListener(listener));
	}
}
