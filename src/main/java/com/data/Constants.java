package com.data;

public interface Constants {
	

	/**
	 * BUBBLE_COUNT sizes ImageContainer.mBubbles and SMOKE_COUNT sizes mSmoke; all 14 of its slots
	 * are filled.
	 */
	public final static int BUBBLE_COUNT = 12;
	public final static int SMOKE_COUNT = 14;
	
	public static String LOG_TAG = "The420Ball";
	public static final String PREFS_NAME = "ObamaMagicEightBall";
	
	public final static float BUBBLE_DAV_Y = 0.12f;
	
	public final static int BALL_VIEW_WIDHT_PERSENTAGE = 40;
	public final static int BALL_HIGHT_PERSENTAGE = 40;
	
	public final static int HAND_VIEW_WIDHT_PERSENTAGE = 100;
	public final static int HAND_VIEW_HIGHT_PERSENTAGE = 80;
	

}
