/*
 * Shared setup for the tests and for Start; prepare must run before an activity is built, since it
 * aims the proxy, adds an accelerometer, gives every raw sound a 500 ms duration and resets the
 * statics that outlive an activity. startGame, idle, runUntil and ask then move the main looper's
 * clock so tests can step through the game's timed screens.
 */
package com.torroto.the420ball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.data.GlobalData;
import com.torroto.the420ball.dao.AnswerDAO;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import standin.WebStandIn;

/**
 * The host's part that a phone would do, for the start and the tests: an accelerometer for the
 * sensor service, Robolectric's MediaPlayer told about the raw sounds, the web stand-in behind the
 * JVM's http proxy, and the app's static state as a new process has it.
 */
public final class Host {

	/**
	 * Created once per sandbox and kept; tests that aim the proxy elsewhere call useAsProxy on it
	 * to go back.
	 */
	static WebStandIn web;

	public static void prepare() throws Exception {
		// Each Robolectric sandbox has its own Host and stand-in: point the proxy at this one
		if (web == null)
			web = WebStandIn.start();
		web.useAsProxy();
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Gives getDefaultSensor an accelerometer to return, which the shadow SensorManager lacks
		// by default.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		for (Field raw : R.raw.class.getFields())
			if (java.lang.reflect.Modifier.isStatic(raw.getModifiers()))
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		// Puts the statics back to what a new process starts with, so one test's cached answers,
		// shake listener or sound manager never carry into the next.
		GlobalData.firstRun = true;
		GlobalData.answer = "";
		setStatic(AnswerDAO.class, "externalCache", null);
		setStatic(AnswerDAO.class, "internalCache", null);
		setStatic(The420BallActivity.class, "MyShake", null);
		setStatic(The420BallActivity.class, "mSoundManager", null);
	}

	/**
	 * Starts The420BallActivity as the launcher does and waits out the loading screen and the
	 * hand's first coming down.
	 */
	public static ActivityController<The420BallActivity> startGame() throws Exception {
		prepare();
		ActivityController<The420BallActivity> game = Robolectric.buildActivity(The420BallActivity.class).setup();
		idle(5000);
		return game;
	}

	static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/**
	 * Runs the main looper's tasks one at a time until the condition holds: Robolectric plays a
	 * view animation's frames back to back, so the smoke's endless turn would otherwise move the
	 * clock on by a whole turn in one go.
	 */
	static void runUntil(java.util.function.BooleanSupplier condition) {
		for (int task = 0; !condition.getAsBoolean(); task++) {
			// A cap of 100000 tasks turns a condition that never holds into a failure rather than
			// a hang.
			if (task == 100000)
				throw new AssertionError("condition never held");
			shadowOf(android.os.Looper.getMainLooper()).runOneTask();
		}
	}

	/**
	 * Types the question, taps the leaf and runs the clock until the answer shows.
	 */
	static void ask(final The420BallActivity game, String question) {
		((android.widget.EditText) game.findViewById(R.id.edit_text)).setText(question);
		game.findViewById(R.id.leaf_button).performClick();
		runUntil(() -> ((com.torroto.the420ball.views.LeafView) game.findViewById(R.id.leaf_image)).isShowingAnswer);
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		// setAccessible lets tests reach private static fields; passing null clears an object
		// field.
		field.setAccessible(true);
		field.set(null, value);
	}
}
