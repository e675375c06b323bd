/*
 * Animates a 180 by 180 pixel hand layout, raising the public isHandMoving flag at each animation
 * start and lowering it in end listeners or the delayed smoke step. A shake chains through sounds,
 * the shake animation, a water sound, then smoke() swapping a frame animation into grasse_image
 * 200 ms later. The Context must be The420BallActivity, since sounds go through casts to it.
 */
package com.torroto.the420ball.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.data.GlobalData;
import com.torroto.the420ball.R;
import com.torroto.the420ball.The420BallActivity;

public class HandView extends RelativeLayout{
	/**
	 * Set true by each animation method; handGoingUp attaches no listener, so nothing here lowers
	 * the flag after that animation ends.
	 */
	public boolean isHandMoving = false;
	private static final String TAG = The420BallActivity.class
			.getCanonicalName();

	public HandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fixed 180 by 180 pixel size for both this layout and its hand_screen_rlayout child.
		setLayoutParams(new RelativeLayout.LayoutParams(180, 180));
		this.findViewById(R.id.hand_screen_rlayout).setLayoutParams(
				new RelativeLayout.LayoutParams(180, 180));
	}

	public void handComingDown() {
		isHandMoving = true;
		Animation handComingDownAnim = AnimationUtils.loadAnimation(
				getContext(), R.anim.hand_coming_in);
		startAnimation(handComingDownAnim);
		handComingDownAnim.setAnimationListener(handComingDownListener);
	}

	public void handGoingUp() {
		isHandMoving = true;
		Animation handGoingUpAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.hand_going_back);
		startAnimation(handGoingUpAnim);
	}

	public void handShaking() {
		isHandMoving = true;
		((The420BallActivity) getContext()).playSound(The420BallActivity.HAND_SHAKE, 5);
		((The420BallActivity) getContext()).playSound(The420BallActivity.HAND_SHAKE, 4);
		Animation handShakingAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.hand_shake);
		startAnimation(handShakingAnim);
		handShakingAnim.setAnimationListener(handShakingListener);
	}

	private Animation.AnimationListener handComingDownListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation arg0) {
			// The first completed coming-down animation clears the shared firstRun flag; later
			// ones leave it false.
			GlobalData.firstRun = false;
			isHandMoving = false;
			Log.d(TAG, "isHandMoving" + isHandMoving);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	};
	private Animation.AnimationListener handShakingListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation arg0) {
			((The420BallActivity) getContext()).playSound(The420BallActivity.WATER, 4);
			isHandMoving = false;
			// Smoke follows only a completed shake, so smoke() sets the flag true again right
			// after it was cleared here.
			smoke();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	};

	public void smoke() {
		isHandMoving = true;
		// The Handler binds to the calling thread's looper; through the 200 ms delay isHandMoving
		// stays true, and it drops only after the smoke drawable is installed and started.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				CoustomAnimationDrawable smokeAnimation = new CoustomAnimationDrawable(
						getContext());
				findViewById(R.id.grasse_image).setBackgroundDrawable(
						smokeAnimation);
				smokeAnimation.start();
				isHandMoving = false;
			}
		}, 200);
	}

}
