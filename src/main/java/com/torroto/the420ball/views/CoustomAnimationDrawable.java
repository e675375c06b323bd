/*
 * Plays a one-shot smoke animation from ImageContainer.mSmoke whose frame steps also drive the
 * answer screen: run() counts steps and, on reaching the count, reveals the leaf, smoke circle and
 * answer text views and starts the SmokeView animation. The context must be an Activity, since the
 * views are found through it.
 */
package com.torroto.the420ball.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.data.ImageContainer;
import com.torroto.the420ball.R;

public class CoustomAnimationDrawable extends AnimationDrawable {
	
	private Activity mcontext;
	/**
	 * Counts run() calls from 1; after the reveal it returns to 1, so another 13 steps would
	 * trigger it again.
	 */
	private int i=1;
	public  CoustomAnimationDrawable(Context context) {
            // Loading Drawables
		mcontext = (Activity) context;
		setOneShot(true);
		setVisible(false,false);
       
		// Fourteen frames: twelve of 290 ms, then 300 and 220, 4000 ms in all.
		addFrame(ImageContainer.mSmoke[0], 290);
		addFrame(ImageContainer.mSmoke[1], 290);
		addFrame(ImageContainer.mSmoke[2], 290);
		addFrame(ImageContainer.mSmoke[3], 290);
		addFrame(ImageContainer.mSmoke[4], 290);
		addFrame(ImageContainer.mSmoke[5], 290);
		addFrame(ImageContainer.mSmoke[6], 290);
		
		addFrame(ImageContainer.mSmoke[7], 290);
		addFrame(ImageContainer.mSmoke[8], 290);
		addFrame(ImageContainer.mSmoke[9], 290);
		addFrame(ImageContainer.mSmoke[10], 290);
		addFrame(ImageContainer.mSmoke[11], 290);
		
		addFrame(ImageContainer.mSmoke[12], 300);
		addFrame(ImageContainer.mSmoke[13], 220);
    }

    @Override
    public void run() {
          super.run();
          // on the 13th frame step, reveal the leaf, smoke circle and answer text
          if(i==13){
        	  ((LeafView) mcontext.findViewById(R.id.leaf_image)).leafFadding();
        	
          mcontext.findViewById(R.id.leaf_image).setVisibility(View.VISIBLE); 
          mcontext.findViewById(R.id.smoke_circle).setVisibility(View.VISIBLE);
          
          mcontext.findViewById(R.id.animated_text_view).setVisibility(View.VISIBLE);
          ((SmokeView) mcontext.findViewById(R.id.smoke_circle)).startAnimation();
         
          i=0;
          }
          i++;
          
      
    }
}
