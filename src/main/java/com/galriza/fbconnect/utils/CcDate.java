/*
 * Returns whole seconds since a date, truncated toward zero; null gives 0.
 */
package com.galriza.fbconnect.utils;

import java.util.Date;

public class CcDate {
	public static long timeIntervalSinceNow(Date aPastDate)
	{
		long interval;
		if(aPastDate == null)
			interval = 0L;
		else
			interval = (System.currentTimeMillis() - aPastDate.getTime()) / 1000;
		
		return interval;
	}
}
