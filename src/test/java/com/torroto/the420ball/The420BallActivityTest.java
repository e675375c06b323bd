package com.torroto.the420ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class The420BallActivityTest {

	@Test
	public void startShowsLoadingThenGameScreen() throws Exception {
		Host.prepare();
		ActivityController<The420BallActivity> controller = Robolectric.buildActivity(The420BallActivity.class).setup();
		The420BallActivity game = controller.get();
		assertNotNull(game.findViewById(android.R.id.content));
		assertEquals(null, game.findViewById(R.id.leaf_button));
		Host.idle(3000);
		for (int id : new int[] { R.id.backgoroundview, R.id.leaf_image, R.id.leaf_button, R.id.logo_view, R.id.edit_text,
				R.id.hand_screen_rlayout, R.id.hand_view, R.id.grasse_image, R.id.smoke_circle, R.id.animated_text_view,
				R.id.sound_image_1, R.id.sound_image_2 })
			assertNotNull(game.findViewById(id));
		assertEquals(View.VISIBLE, game.findViewById(R.id.sound_image_2).getVisibility());
	}
}
