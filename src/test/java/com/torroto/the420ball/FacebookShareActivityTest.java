/*
 * Walks FacebookShareActivity through one session: logging in fills the label and shows the feed
 * and permission buttons, granting permission in FBPermissionActivity swaps the permission button
 * for the direct feed button, and both publishing paths add to FBSession's posts. A new activity
 * instance then finds the session still logged in, and logging out empties the label and hides all
 * three buttons. Results from the permission screen are handed back by hand with receiveResult.
 */
package com.torroto.the420ball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galriza.fbconnect.FBFeedActivity;
import com.galriza.fbconnect.FBPermissionActivity;
import com.galriza.fbconnect.FBSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareActivityTest {

	@Test
	public void signsInGetsPermissionPublishesBothWaysAndSignsOut() throws Exception {
		FacebookShareActivity share = Robolectric.buildActivity(FacebookShareActivity.class).setup().get();
		View login = share.findViewById(R.id.login);
		assertEquals("", text(share, R.id.label));
		login.performClick();
		// Login completes through the main looper, so a 10 ms idle lets it finish before the label
		// is read.
		Host.idle(10);
		assertEquals("Logged in as Stand-in User", text(share, R.id.label));
		assertEquals(View.VISIBLE, share.findViewById(R.id.feedButton).getVisibility());
		assertEquals(View.VISIBLE, share.findViewById(R.id.permissionButton).getVisibility());
		assertEquals(View.INVISIBLE, share.findViewById(R.id.feedDirectButton).getVisibility());

		share.findViewById(R.id.permissionButton).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(FBPermissionActivity.class.getName(), ask.intent.getComponent().getClassName());
		FBPermissionActivity permission = Robolectric.buildActivity(FBPermissionActivity.class, ask.intent).setup().get();
		button(permission, "Allow").performClick();
		// Allow sets result code 1, and that same code is fed back to the share screen.
		assertEquals(1, shadowOf(permission).getResultCode());
		shadowOf(share).receiveResult(ask.intent, 1, null);
		assertEquals(View.INVISIBLE, share.findViewById(R.id.permissionButton).getVisibility());
		assertEquals(View.VISIBLE, share.findViewById(R.id.feedDirectButton).getVisibility());

		// Counting posts first lets the check find the new post at index posts, whatever the list
		// already held.
		int posts = FBSession.getPosts().size();
		share.findViewById(R.id.feedDirectButton).performClick();
		// The direct button posts the post_to_wall_msg text with no dialog.
		assertEquals(share.getString(R.string.post_to_wall_msg), FBSession.getPosts().get(posts));

		share.findViewById(R.id.feedButton).performClick();
		Intent feed = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(FBFeedActivity.class.getName(), feed.getComponent().getClassName());
		FBFeedActivity dialog = Robolectric.buildActivity(FBFeedActivity.class, feed).setup().get();
		button(dialog, "Publish").performClick();
		Host.idle(10);
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		// Two posts added: the direct one and the dialog's.
		assertEquals(posts + 2, FBSession.getPosts().size());

		FacebookShareActivity resumed = Robolectric.buildActivity(FacebookShareActivity.class).setup().get();
		Host.idle(10);
		assertEquals("Logged in as Stand-in User", text(resumed, R.id.label));
		assertEquals(View.VISIBLE, resumed.findViewById(R.id.feedDirectButton).getVisibility());

		resumed.findViewById(R.id.login).performClick();
		Host.idle(10);
		assertEquals("", text(resumed, R.id.label));
		for (int id : new int[] { R.id.permissionButton, R.id.feedButton, R.id.feedDirectButton })
			assertEquals(View.INVISIBLE, resumed.findViewById(id).getVisibility());
	}

	private static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Looks only among the direct children of the content view's first child and fails the test if
	 * none is a Button with exactly that text.
	 */
	private static Button button(Activity activity, String word) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof Button && ((Button) layout.getChildAt(i)).getText().toString().equals(word))
				return (Button) layout.getChildAt(i);
		throw new AssertionError("no button " + word);
	}
}
