/*
 * Runs The420BallActivity in Robolectric from launch to answer and back: the loading screen gives
 * way to the game layout, the intro sound starts two seconds later on the first run, and a
 * question asked by the leaf or by a strong enough shake gets a tagged or default answer. The
 * answer screen returns to the first screen after back_to_first_in_ms, on a second leaf tap, or
 * from its menu. Muting, the sensor listener's lifetime and the screens started from the logo,
 * options menu and answer menu are covered too. Sound checks read the private SoundPool by
 * reflection, and tests shadowed with SoundManagerTest.Streams also see playing streams and pause
 * and resume calls.
 */
package com.torroto.the420ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.data.GlobalData;
import com.torroto.the420ball.views.LeafView;
import com.util.SoundManagerTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class The420BallActivityTest {

	/**
	 * The only answers the downloaded file gives a question containing "love".
	 */
	private static final List<String> LOVE = Arrays.asList("Love is in the air.", "Your heart already knows.");

	@Test
	public void startShowsLoadingThenGameScreenAndPlaysTheFirstRun() throws Exception {
		Host.prepare();
		ActivityController<The420BallActivity> controller = Robolectric.buildActivity(The420BallActivity.class).setup();
		The420BallActivity game = controller.get();
		// Right after setup only the loading screen shows, so the game's views don't exist yet.
		assertNull(game.findViewById(R.id.leaf_button));
		// runUntil rather than idle, so the checks run as soon as the game layout appears and
		// before the intro's two-second delay.
		Host.runUntil(() -> game.findViewById(R.id.leaf_button) != null);
		for (int id : new int[] { R.id.backgoroundview, R.id.leaf_image, R.id.leaf_button, R.id.logo_view, R.id.edit_text,
				R.id.hand_screen_rlayout, R.id.hand_view, R.id.grasse_image, R.id.smoke_circle, R.id.animated_text_view,
				R.id.sound_image_1, R.id.sound_image_2 })
			assertNotNull(game.findViewById(id));
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.game_intro));
		// Two more seconds start the intro and clear firstRun.
		Host.idle(2000);
		assertFalse(GlobalData.firstRun);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.game_intro));
	}

	@Test
	@Config(shadows = SoundManagerTest.Streams.class)
	public void askByTappingShowsATaggedAnswerThenReturns() throws Exception {
		The420BallActivity game = Host.startGame().get();
		SoundManagerTest.Streams streams = Shadow.extract(soundPool());
		// The first playing stream after start is the intro.
		int intro = streams.playing.get(0);
		Host.ask(game, "Is LOVE near");
		assertTrue(LOVE.contains(GlobalData.answer));
		// Asking stops the intro stream and plays hand_shake.
		assertFalse(streams.playing.contains(intro));
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.hand_shake));
		assertTrue(game.findViewById(R.id.grasse_image).getBackground() instanceof AnimationDrawable);
		for (int id : new int[] { R.id.leaf_image, R.id.smoke_circle, R.id.animated_text_view })
			assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
		assertNotNull(game.findViewById(R.id.smoke_circle).getAnimation());
		assertEquals("", ((EditText) game.findViewById(R.id.edit_text)).getText().toString());
		// Waiting the configured back_to_first_in_ms returns to the first screen without any tap.
		Host.idle(game.getResources().getInteger(R.integer.back_to_first_in_ms));
		assertFirstScreen(game);
	}

	@Test
	public void emptyQuestionGetsADefaultAnswer() throws Exception {
		The420BallActivity game = Host.startGame().get();
		Host.ask(game, " ");
		// A blank question has no tagged word, so the answer comes from the nine untagged
		// defaults.
		assertTrue(Arrays.asList("Yes, without a doubt.", "It is certain.", "Very doubtful.", "Ask again after a snack.",
				"The smoke says no.", "Signs point to yes.", "Better not tell you now.", "Concentrate and ask again.",
				"My sources say no.").contains(GlobalData.answer));
	}

	@Test
	public void strongShakeAsksAndWeakDoesNot() throws Exception {
		The420BallActivity game = Host.startGame().get();
		shake(game, 1.5f);
		Host.idle(10);
		// No hand_shake sound after the 1.5 g reading shows that no question was asked.
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.hand_shake));
		((EditText) game.findViewById(R.id.edit_text)).setText("money");
		// The field is filled first because a shake asks whatever the field holds.
		shake(game, 2.5f);
		Host.runUntil(() -> ((LeafView) game.findViewById(R.id.leaf_image)).isShowingAnswer);
		// Either money-tagged answer may come up, so the check accepts both.
		assertTrue(GlobalData.answer.contains("Money") || GlobalData.answer.contains("Work"));
	}

	@Test
	public void shakesAreHeardOnlyWhileTheGameIsStarted() throws Exception {
		ActivityController<The420BallActivity> controller = Host.startGame();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		// One listener while resumed, none after pause and stop, and one again after restart and
		// resume, so the game registers and unregisters with its lifecycle instead of adding a
		// second listener.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		controller.pause().stop();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		controller.restart().resume();
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}

	/**
	 * Sends one reading with g times Earth gravity on the y axis, so its force is exactly g.
	 */
	private static void shake(The420BallActivity game, float g) {
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, g * SensorManager.GRAVITY_EARTH, 0 }).build());
	}

	@Test
	public void leafWhileAnswerShowsReturnsToFirstScreen() throws Exception {
		The420BallActivity game = Host.startGame().get();
		Host.ask(game, "love");
		// Tapping the leaf while the answer shows goes back at once, with no idle.
		game.findViewById(R.id.leaf_button).performClick();
		assertFirstScreen(game);
	}

	@Test
	@Config(shadows = SoundManagerTest.Streams.class)
	public void soundImageMutesAndUnmutes() throws Exception {
		The420BallActivity game = Host.startGame().get();
		SoundManagerTest.Streams streams = Shadow.extract(soundPool());
		int intro = streams.playing.get(0);
		View sound1 = game.findViewById(R.id.sound_image_1);
		// Muting hides sound_image_2 and pauses only the intro stream.
		sound1.performClick();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.sound_image_2).getVisibility());
		assertEquals(Arrays.asList("pause " + intro), streams.calls);
		// Clearing the played record lets the next check see only what happens while muted.
		shadowOf(soundPool()).clearPlayed();
		// While muted, playSound plays nothing; the same call after unmuting plays water.
		game.playSound(11);
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.water));
		sound1.performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.sound_image_2).getVisibility());
		// Unmuting resumes the intro stream it paused.
		assertEquals(Arrays.asList("pause " + intro, "resume " + intro), streams.calls);
		game.playSound(11);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.water));
	}

	@Test
	public void answerMenuNeverMindAndBackReturnToFirstScreen() throws Exception {
		The420BallActivity game = Host.startGame().get();
		Host.ask(game, "love");
		game.findViewById(R.id.animated_text_view).performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// The answer menu lists select_dialog_items; item 3 closes it and returns to the first
		// screen.
		assertEquals(Arrays.asList(game.getResources().getStringArray(R.array.select_dialog_items)),
				Arrays.asList(shadowOf(list).getItems()));
		shadowOf(list).clickOnItem(3);
		Host.idle(10);
		assertFirstScreen(game);

		Host.ask(game, "love");
		game.findViewById(R.id.animated_text_view).performClick();
		// Back on the open menu also returns to the first screen, with no idle needed.
		ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFirstScreen(game);
	}

	@Test
	public void answerMenuOpensAddEditAndDelete() throws Exception {
		The420BallActivity game = Host.startGame().get();
		Class<?>[] screens = { AddAnswerActivity.class, EditAnswerActivity.class, DeleteAnswerActivity.class };
		// Items 0, 1 and 2 open add, edit and delete; each round asks again, then taps the leaf to
		// leave the answer before the next.
		for (int item = 0; item < screens.length; item++) {
			Host.ask(game, "love");
			game.findViewById(R.id.animated_text_view).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			assertEquals(screens[item].getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
			game.findViewById(R.id.leaf_button).performClick();
		}
	}

	@Test
	public void logoOpensTheWebPage() throws Exception {
		The420BallActivity game = Host.startGame().get();
		long now = SystemClock.uptimeMillis();
		// The logo is driven by a raw ACTION_DOWN touch at (1, 1) rather than performClick, and
		// that alone starts HtmlViewActivity.
		game.findViewById(R.id.logo_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent web = shadowOf(game).getNextStartedActivity();
		assertEquals(HtmlViewActivity.class.getName(), web.getComponent().getClassName());
		HtmlViewActivity page = Robolectric.buildActivity(HtmlViewActivity.class, web).setup().get();
		// The page's WebView is found by walking its view tree and must have loaded
		// ourageousapp_url.
		assertEquals(game.getString(R.string.ourageousapp_url), shadowOf(firstWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
	}

	@Test
	public void menuItemsStartTheirScreens() throws Exception {
		The420BallActivity game = Host.startGame().get();
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_1));
		assertEquals(HowToPlayActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_2));
		assertEquals(AddAnswerActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_5));
		assertEquals(FacebookShareActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_6));
		// menu_item_6 sends an ACTION_VIEW intent whose data is the app_market_link string.
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(game.getString(R.string.app_market_link), rate.getData().toString());
	}

	@Test
	public void emailSendsSubjectAndHtmlBodyOrToastsWithoutAMailApp() throws Exception {
		The420BallActivity game = Host.startGame().get();
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_3));
		Intent mail = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/html", mail.getType());
		assertEquals(game.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("The 420 Ball"));
		// checkActivities(true) makes startActivity fail when no activity can take the intent, so
		// sendMail takes its no-app path: it returns 0 and toasts.
		shadowOf(game.getApplication()).checkActivities(true);
		assertEquals(0, game.sendMail());
		assertEquals("No application available for sending.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The first screen hides leaf_image, smoke_circle and animated_text_view with GONE, not
	 * INVISIBLE, and LeafView no longer shows an answer.
	 */
	static void assertFirstScreen(The420BallActivity game) {
		assertFalse(((LeafView) game.findViewById(R.id.leaf_image)).isShowingAnswer);
		for (int id : new int[] { R.id.leaf_image, R.id.smoke_circle, R.id.animated_text_view })
			assertEquals(View.GONE, game.findViewById(id).getVisibility());
	}

	/**
	 * Reads the static mSoundManager, then that object's mSoundPool, by reflection, so it needs a
	 * game that has already started.
	 */
	static SoundPool soundPool() throws Exception {
		java.lang.reflect.Field manager = The420BallActivity.class.getDeclaredField("mSoundManager");
		manager.setAccessible(true);
		java.lang.reflect.Field pool = com.util.SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(manager.get(null));
	}

	/**
	 * Depth-first search returning the first WebView met, or null when the tree has none.
	 */
	private static WebView firstWebView(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				WebView found = firstWebView(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
