/*
 * Shows the how-to-play screen. The back button finishes the activity, and tapping the logo opens
 * HtmlViewActivity.
 */
package com.torroto.the420ball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class HowToPlayActivity extends Activity
{
	/**
	 * Holds this activity for use inside the anonymous listeners, where this refers to the
	 * listener.
	 */
	private Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		activity = this;
		this.setContentView(R.layout.how_to_play);
		
		Button homeButton = (Button)this.findViewById(R.id.back_button);
		
		homeButton.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				activity.finish();
			}
		});
		
		ImageView iv2 = (ImageView)this.findViewById(R.id.logo);
		iv2.setOnClickListener(bannerListener);

	}

	/**
	 * A field initializer, so it is already set before onCreate attaches it to the logo.
	 */
	private Button.OnClickListener bannerListener = new Button.OnClickListener() 
	{

		@Override
		public void onClick(View v) 
		{
			Intent intent = new Intent(activity , HtmlViewActivity.class);
			startActivity(intent);
			

		}

	};
}
