package com.galriza.fbconnect.utils;

public class NSTimer
{
	public static NSTimer scheduledTimerWithTimeInterval(long k, Runnable requestTimerReady, Object object,
			boolean yes)
	{
		// Schedules nothing and always returns null, so callers must not dereference the result.
		return null;
	}
}
