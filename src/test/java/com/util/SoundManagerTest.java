package com.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.torroto.the420ball.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void streamTableKeepsThirteenAndPlayWaitsForSoundEnabled() throws Exception {
		SoundManager sounds = new SoundManager();
		sounds.initSounds(RuntimeEnvironment.getApplication());
		for (int index = 0; index < 14; index++)
			sounds.addSound(index, R.raw.water, 1);
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 }, (int[]) field(sounds, "mLoopingStreams"));

		SoundPool pool = (SoundPool) field(sounds, "mSoundPool");
		assertEquals(-1, sounds.play(13, false, 1));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.water));
		sounds.setSoundEnabled(true);
		sounds.play(13, false, 1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.water));
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
