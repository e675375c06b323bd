package com.galriza.fbconnect.utils;

import android.os.Handler;

public class NSTimer
{
	private final Handler mHandler = new Handler();

	/**
	 * Runs requestTimerReady on the calling thread's looper after k milliseconds, and again every
	 * k milliseconds when yes is true.
	 */
	public static NSTimer scheduledTimerWithTimeInterval(final long k, final Runnable requestTimerReady, Object object,
			final boolean yes)
	{
		final NSTimer timer = new NSTimer();
		timer.mHandler.postDelayed(new Runnable() {
			public void run() {
				requestTimerReady.run();
				if (yes)
					timer.mHandler.postDelayed(this, k);
			}
		}, k);
		return timer;
	}
}
