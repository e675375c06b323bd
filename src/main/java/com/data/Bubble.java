/*
 * Plain mutable holder for a bubble index, draw coordinates and a collision flag.
 */
package com.data;

public class Bubble {
	
	public int mBubbleIndex = 0;
	public int mDrawY = 0;
	public int mDrawX = 0;
	public  boolean mcolliding = false;
	
	
	public Bubble(){
		
	}

}
