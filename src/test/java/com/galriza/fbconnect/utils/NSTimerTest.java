/*
 * Checks NSTimer's one-shot and repeating timers on Robolectric's main looper, whose clock the
 * test moves by hand, and how CcDate.timeIntervalSinceNow rounds and treats null.
 */
package com.galriza.fbconnect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NSTimerTest {

	@Test
	public void runsOnceOrAgainAndAgain() {
		final AtomicInteger once = new AtomicInteger(), repeated = new AtomicInteger();
		assertNotNull(NSTimer.scheduledTimerWithTimeInterval(100, once::incrementAndGet, null, false));
		assertNotNull(NSTimer.scheduledTimerWithTimeInterval(100, repeated::incrementAndGet, null, true));
		ShadowLooper.idleMainLooper(99, TimeUnit.MILLISECONDS);
		assertEquals(0, once.get());
		// Idling 99 and then 301 ms puts the clock at 400: the one-shot timer fired once at 100,
		// the repeating one at 100, 200, 300 and 400.
		ShadowLooper.idleMainLooper(301, TimeUnit.MILLISECONDS);
		assertEquals(1, once.get());
		assertEquals(4, repeated.get());
	}

	@Test
	public void timeIntervalSinceNowCountsWholeSeconds() {
		// A date 90,500 ms in the past counts as 90, so the part-second is dropped.
		assertEquals(90, CcDate.timeIntervalSinceNow(new Date(System.currentTimeMillis() - 90_500)));
		assertEquals(0, CcDate.timeIntervalSinceNow(null));
	}
}
