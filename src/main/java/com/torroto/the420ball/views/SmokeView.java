/*
 * Spins a smoke image around its own center, one eased turn per 15 seconds, once startAnimation()
 * is called.
 */
package com.torroto.the420ball.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class SmokeView extends ImageView{
	RotateAnimation rotateAnim = new RotateAnimation(0f, 360f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	
	public SmokeView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		rotateAnim.setDuration(15000);
		// A repeat count of -1 is Animation.INFINITE, so the turn restarts until the view's
		// animation is cleared or replaced.
		rotateAnim.setRepeatCount(-1);
	}
	
	public void startAnimation(){
		this.startAnimation(rotateAnim);
	}

}
