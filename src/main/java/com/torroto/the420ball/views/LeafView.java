/*
 * Fades a leaf image with leaf_fade and, when the fade ends, hands control back to
 * The420BallActivity: sound 11 stops, the answer is flagged as shown, another sound plays, and the
 * activity returns to the first screen after back_to_first_in_ms.
 */
package com.torroto.the420ball.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torroto.the420ball.R;
import com.torroto.the420ball.The420BallActivity;

public class LeafView extends ImageView {
	Animation leafFadeAnim;
	public boolean isShowingAnswer = false;

	public LeafView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void leafFadding() {
		leafFadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.leaf_fade);
		startAnimation(leafFadeAnim);
		leafFadeAnim.setAnimationListener(leafFaddingListener);
	}

	private Animation.AnimationListener leafFaddingListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation arg0) {
			System.out.println("onAnimationEnd");
			((The420BallActivity) getContext()).stopSound(11);
			setAlpha(90);
			// After this flag, the sound index comes from the clock: milliseconds modulo 8 gives 0
			// to 7, so a time ending in 1234 gives 2.
			isShowingAnswer = true;
			((The420BallActivity) getContext()).playSound((int) (System
					.currentTimeMillis() % 8), 1);
			((The420BallActivity) getContext())
					.waitNMakeFirstScreenVisible(getResources().getInteger(
							R.integer.back_to_first_in_ms));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			setAlpha(100);
			System.out.println("onAnimationStart");
		}

	};

}
