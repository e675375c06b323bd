/*
 * Screen that confirms deleting the answer held in GlobalData.answer. onCreate copies that text
 * into current_answer once and displays it. The save button shows a toast right away. Two seconds
 * later, on the UI thread, AnswerDAO.deleteAnswer removes that text and the screen finishes. The
 * back button closes the screen without deleting, and the logo opens the HTML view.
 */
package com.torroto.the420ball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.GlobalData;
import com.torroto.the420ball.dao.AnswerDAO;

import java.io.IOException;

public class DeleteAnswerActivity extends Activity{

	private Activity activity;
	
	private Button save_button;
	private TextView answer;
	private String current_answer;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		activity = this;
		
		// Read once at creation; later changes to GlobalData.answer do not change which text is
		// deleted.
		current_answer = GlobalData.answer;
		
		try{
		setContentView(R.layout.delete_a_answer);
		
		 answer = (TextView)findViewById(R.id.answer_tv);
		 answer.setText(current_answer);

		  ImageView iv2 = (ImageView) findViewById(R.id.logo);
	        iv2.setOnClickListener(bannerListener);
		
		save_button = (Button)findViewById(R.id.save_button);
		save_button.setOnClickListener(submitListener);
		save_button.requestFocus();
		
		Button homeButton = (Button)findViewById(R.id.back_button);
		homeButton.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				activity.finish();
			}
		});
		
		}catch(Exception e){
			Log.e("Edit Answer could not store new answer", e.toString());
			e.printStackTrace();
		}
	}

	private OnClickListener submitListener = new OnClickListener(){
		public void onClick(View view) {
	
			// No flag blocks repeats, so each tap schedules its own delayed delete of the same
			// text.
			new Handler().postDelayed(new Runnable(){
	      	public void run() {

	      			try {
	      				AnswerDAO.deleteAnswer(current_answer);

	      				answer.setText("");
	      			    // Reached only if deleteAnswer returns normally; on failure the error is
	      			    // logged and the screen stays open.
	      			    activity.finish();
  				} catch (IOException ioe) {
  					Log.e("Edit Answer could not store new answer", ioe.toString());
  					ioe.printStackTrace();
  				}catch(Exception e){
  					Log.e("Edit Answer could not store new answer", e.toString());
  					e.printStackTrace();
  				}
	      	    }
	      	}, 2000);
			LayoutInflater inflater   = getLayoutInflater();
			 View layout = inflater.inflate(R.layout.answer_layout, null);

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			TextView tv = (TextView)layout.findViewById(R.id.settext);

			tv.setText(getResources().getString(R.string.delete_answer_msg));

	        toast.show();	

	}
	};
	
	
	private OnClickListener bannerListener = new OnClickListener() {
		public void onClick(View view) {
			Intent intent = new Intent(activity, HtmlViewActivity.class);
			startActivity(intent);
		}
	};
	

}
