package com.torroto.the420ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	@Test
	public void postsThroughTheDialogAndTellsTheErrorsApart() throws Exception {
		The420BallActivity game = Host.startGame().get();
		String link = game.getString(R.string.app_store_link);
		send(game, "leafy", "", "Asked the ball " + System.nanoTime());
		assertEquals("Please enter the User Id & Password both", ShadowToast.getTextOfLatestToast());

		String message = "Asked the ball " + System.nanoTime();
		send(game, "leafy", "secret", message);
		assertEquals("Message Send", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.web.statuses("leafy").contains(message + "   " + link));

		send(game, "leafy", "secret", message);
		assertEquals(game.getString(R.string.twitter_error_msg_2), ShadowToast.getTextOfLatestToast());

		send(game, "leafy", "secret", "");
		assertTrue(Host.web.statuses("leafy").contains(game.getString(R.string.twitter_msg) + " " + link));

		game.removeDialog(0);
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_4));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("leafy", ((EditText) dialog.findViewById(R.id.edit_user_name)).getText().toString());
		assertEquals("secret", ((EditText) dialog.findViewById(R.id.edit_password)).getText().toString());
	}

	private static void send(The420BallActivity game, String user, String password, String message) {
		assertTrue(shadowOf(game).clickMenuItem(R.id.menu_item_4));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_user_name)).setText(user);
		((EditText) dialog.findViewById(R.id.edit_password)).setText(password);
		((EditText) dialog.findViewById(R.id.twitter_msg)).setText(message);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(10);
	}
}
