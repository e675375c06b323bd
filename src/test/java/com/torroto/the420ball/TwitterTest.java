/*
 * Checks the app's Twitter dialog end to end under Robolectric. send() opens it from menu item 4,
 * fills in user name, password and message, presses the positive button and waits for the next
 * toast, so the toast text tells each outcome apart. The test tries, in turn, a missing password,
 * a first post, the same post again and an empty message, and checks what Host.web recorded for
 * the user. It then rebuilds the dialog to see that the name and password last used are filled in
 * again.
 */
package com.torroto.the420ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	@Test
	public void postsThroughTheDialogAndTellsTheErrorsApart() throws Exception {
		The420BallActivity game = Host.startGame().get();
		String link = game.getString(R.string.app_store_link);
		send(game, "leafy", "", "Asked the ball " + System.nanoTime());
		assertEquals("Please enter the User Id & Password both", ShadowToast.getTextOfLatestToast());

		// The nanoTime suffix makes the message unlike any status sent before, so the first real
		// post can't be refused as a duplicate.
		String message = "Asked the ball " + System.nanoTime();
		// Each HTTP request asks the cookie handler for its cookies on the thread that sends it
		final List<Thread> callers = new CopyOnWriteArrayList<Thread>();
		CookieHandler.setDefault(new CookieHandler() {
			public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
				callers.add(Thread.currentThread());
				// An empty map adds no cookie headers, so the handler only records which thread
				// asked and leaves the request unchanged.
				return Collections.emptyMap();
			}

			public void put(URI uri, Map<String, List<String>> headers) {
			}
		});
		try {
			send(game, "leafy", "secret", message);
		} finally {
			// The handler is cleared in finally so later requests in the same JVM are not
			// recorded, even when the send fails.
			CookieHandler.setDefault(null);
		}
		assertEquals("Message Send", ShadowToast.getTextOfLatestToast());
		assertFalse(callers.isEmpty());
		assertFalse("Twitter is reached on the UI thread", callers.contains(Thread.currentThread()));
		// A posted status is the typed message, three spaces, then the store link.
		assertTrue(Host.web.statuses("leafy").contains(message + "   " + link));

		send(game, "leafy", "secret", message);
		// Sending the same text again makes the web host refuse it as a duplicate, and the app
		// must show its second Twitter error rather than the success toast.
		assertEquals(game.getString(R.string.twitter_error_msg_2), ShadowToast.getTextOfLatestToast());

		send(game, "leafy", "secret", "");
		// With no message typed, the app posts its default twitter_msg text, joined to the link by
		// one space.
		assertTrue(Host.web.statuses("leafy").contains(game.getString(R.string.twitter_msg) + " " + link));

		// Removing managed dialog 0 makes the next menu click build the dialog anew, so the two
		// fields are filled only if the app restores them.
		game.removeDialog(0);
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_4));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("leafy", ((EditText) dialog.findViewById(R.id.edit_user_name)).getText().toString());
		assertEquals("secret", ((EditText) dialog.findViewById(R.id.edit_password)).getText().toString());
	}

	private static void send(The420BallActivity game, String user, String password, String message) throws Exception {
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_4));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_user_name)).setText(user);
		((EditText) dialog.findViewById(R.id.edit_password)).setText(password);
		((EditText) dialog.findViewById(R.id.twitter_msg)).setText(message);
		int toasts = ShadowToast.shownToastCount();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click answers on another thread, so this loop sleeps 10 ms and runs the main
		// looper's posted work until a new toast appears. It fails after 1000 rounds, about 10
		// seconds.
		for (int wait = 0; ShadowToast.shownToastCount() == toasts; wait++) {
			assertTrue("no toast", wait < 1000);
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
