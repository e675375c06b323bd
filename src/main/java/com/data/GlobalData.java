/*
 * Process-wide mutable statics: screen metrics with defaults, a first-run flag, and the answer
 * text the edit and delete screens read.
 */
package com.data;

public class GlobalData {
	public static boolean firstRun = true;
	public static int Screen_Height = 480;
	public static int Screen_Widht = 320;
	public static int HAND_VIEW_HIGHT  = 380;
	public static int CIRCLE_DIAMETER = 230;
	
	public static String answer = "";

}
