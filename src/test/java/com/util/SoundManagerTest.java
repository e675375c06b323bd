/*
 * Checks SoundManager through its private mSoundPool and mLoopingStreams fields, read with
 * field(). The first test uses Robolectric's own pool shadow. It checks that the looping table
 * starts with every slot free, that nothing plays until sound is enabled, and that a looping
 * stream takes the first slot. The second installs Streams, which gives out real stream ids and
 * logs pause, resume and volume calls. It checks that the pause and resume pairs reach only the
 * looping stream, that stop frees its slot, and that reset leaves a pool that plays again.
 */
package com.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.torroto.the420ball.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void addedSoundsLeaveTheStreamTableFreeAndPlayWaitsForSoundEnabled() throws Exception {
		SoundManager sounds = new SoundManager();
		sounds.initSounds(RuntimeEnvironment.getApplication());
		for (int index = 0; index < 14; index++)
			sounds.addSound(index, R.raw.water, 1);
		// Fourteen sounds were added, yet thirteen free slots are expected, so the table's size
		// does not follow the number of sounds.
		int[] free = new int[13];
		Arrays.fill(free, -1);
		assertArrayEquals(free, (int[]) field(sounds, "mLoopingStreams"));

		SoundPool pool = (SoundPool) field(sounds, "mSoundPool");
		// While sound is off, play gives -1 and the pool is never asked to play.
		assertEquals(-1, sounds.play(13, false, 1));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.water));
		sounds.setSoundEnabled(true);
		int looping = sounds.play(13, true, 1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.water));
		// The looping stream's id lands in slot 0, the first slot marked -1.
		assertEquals(looping, ((int[]) field(sounds, "mLoopingStreams"))[0]);
	}

	@Test
	@Config(shadows = Streams.class)
	public void loopingStreamsArePausedSilencedAndStoppedByTheirIdsAndResetGivesANewPool() throws Exception {
		SoundManager sounds = new SoundManager();
		sounds.initSounds(RuntimeEnvironment.getApplication());
		sounds.addSound(0, R.raw.water, 1);
		sounds.addSound(1, R.raw.hand_shake, 1);
		sounds.setSoundEnabled(true);
		Streams pool = Shadow.extract(field(sounds, "mSoundPool"));
		int looping = sounds.play(0, true, 1);
		// A sound that does not loop gets no slot, so the calls below name only the looping
		// stream.
		sounds.play(1, false, 1);
		assertTrue(pool.playing.contains(looping));

		sounds.pauseAll();
		sounds.resumeAll();
		sounds.cPauseAll();
		sounds.cResumeAll();
		// cPauseAll silences the looping stream by setting its volume to 0.0 and cResumeAll sets
		// it back to 5.0; each entry shows the left volume.
		assertEquals(Arrays.asList("pause " + looping, "resume " + looping, "volume " + looping + " 0.0",
				"volume " + looping + " 5.0"), pool.calls);
		sounds.stop(looping);
		assertFalse(pool.playing.contains(looping));
		assertEquals(-1, ((int[]) field(sounds, "mLoopingStreams"))[0]);

		sounds.reset();
		sounds.addSound(0, R.raw.water, 1);
		// The old pool plays nothing once released and gives 0, so an id above 0 shows that reset
		// built a new pool, which gets a new shadow.
		assertTrue(sounds.play(0, false, 1) > 0);
	}

	/**
	 * A SoundPool that hands out stream ids, plays at most its maxStreams at once (the oldest
	 * stops), plays nothing once released, and records the calls made on its streams.
	 */
	@Implements(SoundPool.class)
	public static class Streams extends ShadowSoundPool {
		/**
		 * Stream ids start at 1, so 0 is left to mean a failed play, as SoundPool.play does.
		 */
		private int maxStreams, lastStream;
		private boolean released;
		public final List<Integer> playing = new ArrayList<Integer>();
		public final List<String> calls = new ArrayList<String>();

		@Implementation
		protected int native_setup(int maxStreams, Object attributes, String opPackageName) {
			this.maxStreams = maxStreams;
			return 0;
		}

		@Override
		protected int _play(int soundID, float left, float right, int priority, int loop, float rate) {
			// Calling super keeps ShadowSoundPool's record of played resources, which
			// wasResourcePlayed reads.
			super._play(soundID, left, right, priority, loop, rate);
			if (released)
				return 0;
			// When the pool is full, the oldest stream is dropped first. With maxStreams 2 and
			// streams 1 and 2 playing, a third play leaves [2, 3].
			if (playing.size() == maxStreams)
				playing.remove(0);
			playing.add(++lastStream);
			return lastStream;
		}

		@Implementation
		protected void native_release() {
			released = true;
		}

		@Implementation
		protected void stop(int streamID) {
			// The cast picks remove(Object), so the id is removed by value and not used as a list
			// index.
			playing.remove((Integer) streamID);
		}

		@Implementation
		protected void pause(int streamID) {
			calls.add("pause " + streamID);
		}

		@Implementation
		protected void resume(int streamID) {
			calls.add("resume " + streamID);
		}

		@Implementation
		protected void _setVolume(int streamID, float left, float right) {
			calls.add("volume " + streamID + " " + left);
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass is not found. setAccessible opens private fields.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
