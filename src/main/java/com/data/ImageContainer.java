/*
 * Caches decoded images in static arrays shared across the whole process. loadImages decodes
 * twelve bubble bitmaps from a Resources object into mBubbles, then sets mInitialized.
 * loadSmokeResources fetches fourteen drawables through a Context into mSmoke, then sets
 * mSmokeResourcesLoaded. Each flag is set only after its loader has written every slot, so callers
 * can check it before reading the array.
 */
package com.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.torroto.the420ball.R;

public class ImageContainer {
	/**
	 * loadImages fills indices 0 through 11.
	 */
	public static Bitmap[] mBubbles = new Bitmap[Constants.BUBBLE_COUNT]; 
	/**
	 * Sized by SMOKE_COUNT (14); loadSmokeResources writes indexes 0 through 13, so every slot is
	 * assigned.
	 */
	public static Drawable[] mSmoke = new Drawable[Constants.SMOKE_COUNT];


	/**
	 * Set true at the end of loadImages; no shown code sets it back to false.
	 */
	public static boolean mInitialized = false;
	/**
	 * Set true at the end of loadSmokeResources; no shown code sets it back to false.
	 */
	public static boolean mSmokeResourcesLoaded = false;
	/**
	 * Neither loader checks its flag, so a second call fetches every entry again and replaces the
	 * array contents.
	 */
	public static void loadSmokeResources(Context mcontext){
		mSmoke[0] = mcontext.getResources().getDrawable(R.drawable.smoke_1);
		mSmoke[1] = mcontext.getResources().getDrawable(R.drawable.smoke_2);
		mSmoke[2] = mcontext.getResources().getDrawable(R.drawable.smoke_3);
		mSmoke[3] = mcontext.getResources().getDrawable(R.drawable.smoke_4);
		mSmoke[4] = mcontext.getResources().getDrawable(R.drawable.smoke_5);
		mSmoke[5] = mcontext.getResources().getDrawable(R.drawable.smoke_6);
		mSmoke[6] = mcontext.getResources().getDrawable(R.drawable.smoke_7);
		mSmoke[7] = mcontext.getResources().getDrawable(R.drawable.smoke_8);
		mSmoke[8] = mcontext.getResources().getDrawable(R.drawable.smoke_9);
		mSmoke[9] = mcontext.getResources().getDrawable(R.drawable.smoke_10);
		mSmoke[10] = mcontext.getResources().getDrawable(R.drawable.smoke_11);
		mSmoke[11] = mcontext.getResources().getDrawable(R.drawable.smoke_12);
		mSmoke[12] = mcontext.getResources().getDrawable(R.drawable.smoke_13);
		// The final slot takes a drawable from outside the numbered smoke series.
		mSmoke[13] = mcontext.getResources().getDrawable(R.drawable.grasse);
		mSmokeResourcesLoaded = true;
	}
	
	public static void loadImages(Resources mRes){
		System.out.println("*&*&*&*&*&*&*&*&*load background image as a Bitmap it's faster to draw");
	
		 //loads the resources 
	    mBubbles[0] = BitmapFactory.decodeResource(mRes, R.drawable.l_1);
		mBubbles[1] = BitmapFactory.decodeResource(mRes, R.drawable.l_2);
		mBubbles[2] = BitmapFactory.decodeResource(mRes, R.drawable.l_3);
		mBubbles[3] = BitmapFactory.decodeResource(mRes, R.drawable.l_4);
		mBubbles[4] = BitmapFactory.decodeResource(mRes, R.drawable.l_5);
		mBubbles[5] = BitmapFactory.decodeResource(mRes, R.drawable.l_6);
		mBubbles[6] = BitmapFactory.decodeResource(mRes, R.drawable.l_7);
		mBubbles[7] =BitmapFactory.decodeResource(mRes, R.drawable.l_8);
		mBubbles[8] = BitmapFactory.decodeResource(mRes, R.drawable.l_9);
		mBubbles[9] =BitmapFactory.decodeResource(mRes, R.drawable.l_10);
		mBubbles[10] = BitmapFactory.decodeResource(mRes, R.drawable.l_11);
		mBubbles[11] = BitmapFactory.decodeResource(mRes, R.drawable.l_12);
		mInitialized = true;
	}
}
