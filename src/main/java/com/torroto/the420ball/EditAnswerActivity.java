/*
 * Screen that replaces the answer held in GlobalData.answer with edited text. onCreate copies that
 * text into current_answer once and preloads the field with it. On save, the keyboard is hidden
 * and the text is checked. Valid text shows a toast, and two seconds later, on the UI thread,
 * AnswerDAO.changeAnswer swaps the old text for the new one and the screen finishes. Invalid text
 * only shows a warning toast.
 */
package com.torroto.the420ball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.GlobalData;
import com.torroto.the420ball.dao.AnswerDAO;

import java.io.IOException;

public class EditAnswerActivity extends Activity{

	private InputMethodManager imm;
	private Activity activity;
	
	 private EditText answer;
	 private Button save_button;
	 private String current_answer;
	 
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		activity = this;
		
		// Captured once, so the text passed to changeAnswer as the old value stays the original
		// even after the field is edited.
		current_answer = GlobalData.answer;
		
		try{
		setContentView(R.layout.change_a_answer);
		
		 answer = (EditText)findViewById(R.id.answer_et);
		 answer.setText(current_answer);
		answer.setOnFocusChangeListener(answerFocusListener);
		
		if(imm==null){
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		}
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
	
	/**
	 * Clears the field on focus only if it holds the default string, and refills it with that
	 * string when focus leaves an empty field.
	 */
	private android.view.View.OnFocusChangeListener answerFocusListener = new android.view.View.OnFocusChangeListener(){
		public void onFocusChange(View v, boolean dir) {

			if (answer.getText().toString().equals(getResources().getString(R.string.default_answer)) && dir){
				answer.setText("");
			}
				
			if (answer.getText().toString().equals("") && !dir){
				answer.setText(getResources().getString(R.string.default_answer));
			}
		}
	};
	
	private OnClickListener submitListener = new OnClickListener(){
		public void onClick(View view) {
		 imm.hideSoftInputFromWindow(answer.getWindowToken(), 0);
		 // Read at tap time, so the delayed change uses exactly the text present when save was
		 // pressed.
		 final String new_answer = answer.getText().toString();
		 
			if(validateAnswer(new_answer)){
				
				LayoutInflater inflater   = getLayoutInflater();
				 View layout = inflater.inflate(R.layout.answer_layout, null);

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				TextView tv = (TextView)layout.findViewById(R.id.settext);

				tv.setText(getResources().getString(R.string.edit_answer_msg));

		        toast.show();	
				
				// Unlike the add screen there is no saving flag, so each valid tap schedules its
				// own changeAnswer call.
				new Handler().postDelayed(new Runnable(){
		      	public void run() {

		      			try {
		      				AnswerDAO.changeAnswer(current_answer, new_answer);

		      				answer.setText("");
		      			    // Reached only if changeAnswer returns normally; on failure the error
		      			    // is logged and the screen stays open.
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
			}else{
				Toast.makeText(EditAnswerActivity.this, getResources().getString(R.string.add_answer_msg_no_answer), Toast.LENGTH_SHORT)
				.show();
			}
		
			
		}};
		
		/*
		 * validation of inputs
		 */
		private boolean validateAnswer(String input){
			// Same rule as the add screen: input that is blank after trimming fails, and so does
			// the exact default string; for "   " the first test fails and the default check is
			// skipped.
			boolean valid = true;
			
			if (input.trim().equals("")){
				valid = false;
			}else if (input.equals(getResources().getString(R.string.default_answer))){
				valid = false;
			}
			
			return valid;
		}
		
		
		
		private OnClickListener bannerListener = new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(activity, HtmlViewActivity.class);
				startActivity(intent);
			}
		};
	


}
