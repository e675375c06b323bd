/*
 * Screen where the user types a new answer and adds it to the stored answers. Both the keyboard's
 * Done action and the save button hide the keyboard and call submitFuntion. When the text is
 * valid, submitFuntion shows a toast right away. Two seconds later, on the UI thread, it reads the
 * cached lists from AnswerDAO, appends the text to the first list, stores the whole array and
 * finishes the screen. The saving flag blocks repeat submissions until a store fails.
 */
package com.torroto.the420ball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.AnswerList;
import com.torroto.the420ball.dao.AnswerDAO;

public class AddAnswerActivity extends Activity{

	private InputMethodManager imm;
	private Activity activity;
	
	 private EditText answer;
	 private Button save_button;
	 private boolean saving = false;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		activity = this;
		
		// Publishes the app's private files directory as the system property "filesDir" before any
		// save can run.
		System.setProperty("filesDir", this.getFilesDir().getAbsolutePath());

		try{
		setContentView(R.layout.add_a_answer);
		
		 answer = (EditText)findViewById(R.id.answer_et);
		 answer.setOnFocusChangeListener(answerFocusListener);
		 
		 answer.setOnEditorActionListener(new EditText.OnEditorActionListener() {
				
				
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					   
					        // Returning false keeps the editor's default Done handling after
					        // submitting.
					        if (actionId == EditorInfo.IME_ACTION_DONE) {
					        	imm.hideSoftInputFromWindow(answer.getWindowToken(), 0);
					            submitFuntion();
					        }
					        return false;
					} 
			});
		 
		
		// imm is assigned after the Done listener is attached; that listener runs only on later
		// input, so imm is set by then.
		if(imm==null){
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		 ImageView iv2 = (ImageView) findViewById(R.id.logo);
	        iv2.setOnClickListener(bannerListener);
		
		save_button = (Button)findViewById(R.id.save_button);
		save_button.setOnClickListener(submitListener);
		
		Button homeButton = (Button)findViewById(R.id.back_button);
		homeButton.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				activity.finish();
			}
		});
		
		}catch(Exception e){
			Log.e("Add Answer could not store new answer", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Treats the default answer string as a hint: it is cleared on focus and restored when focus
	 * leaves an empty field.
	 */
	private android.view.View.OnFocusChangeListener answerFocusListener = new android.view.View.OnFocusChangeListener(){
		public void onFocusChange(View v, boolean dir) {

			String default_answer = getResources().getString(R.string.default_answer); 
			if (answer.getText().toString().equals(default_answer) && dir){
				answer.setText("");
			}
				
			if (answer.getText().toString().equals("") && !dir){
				answer.setText(default_answer);
			}
		}
	};
	
	private OnClickListener submitListener = new OnClickListener(){
		public void onClick(View view) {
			try{
			 imm.hideSoftInputFromWindow(answer.getWindowToken(), 0);
				submitFuntion();
			}catch(Exception e){
				Log.e("Add Answer could not store new answer", e.toString());
				e.printStackTrace();
			}
			}
	};
	
	/*
	 * opens the html view when the logo is tapped.
	 */	
	private OnClickListener bannerListener = new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(activity, HtmlViewActivity.class);
				startActivity(intent);
			}
	};
	
	/*
	 * validation of inputs
	 */
	private boolean validateAnswer(String input){
		// Blank or whitespace-only input is invalid, and so is the exact default string; only the
		// first test trims, so the default text with a leading space passes.
		boolean valid = true;
		if (input.trim().equals("")){
			valid = false;
		}
		
		if (input.equals(getResources().getString(R.string.default_answer))){
			valid = false;
		}
		
		return valid;
	}
	
	private void submitFuntion(){
		final String answerEntered = answer.getText().toString();
		
		if(validateAnswer(answerEntered)){
			// A second tap while the save waits adds nothing.
			if(saving)
				return;
			// Stays true on success because the screen finishes; only the failure path resets it.
			saving = true;
			// The Handler binds to the UI thread that called this method, so the store runs there
			// two seconds later.
			new Handler().postDelayed(new Runnable(){
		      	public void run() {

		      			try {

		      					AnswerList[] alArray = AnswerDAO.getInternalCache();
			      				// Only the first list gets the new answer; any other lists are
			      				// stored back unchanged.
			      				if(alArray.length > 0 ){
			      					AnswerList al = alArray[0];
			      					
			      					// Grows the array by one: 3 old answers give length 4, with
			      					// the old ones copied to 0..2 and the new text at index 3.
			      					String[] answers = new String[al.answers.length+1];
			      					
			      					//copy all old answers
			      					System.arraycopy(al.answers, 0, answers, 0,al.answers.length);
			      					answers[answers.length-1] = answerEntered;
			      					
			      					al.answers = answers;
			      
			      					alArray[0] = al;

			      				}else{
			      					// An empty cache becomes one list whose only answer is the new
			      					// text; tagWords stays null.
			      					alArray = new AnswerList[1];
			      					AnswerList al = new AnswerList();
			      					String [] answers = new String[1];
			      					answers[0] = answerEntered;
		      						al.answers = answers;
		      						alArray[0] = al;
                  				}
		      					AnswerDAO.store(alArray);
		      					
		      					answer.setText("");
		      			        answer.requestFocus();
		      			        activity.finish();
	      				
	      				} catch (Exception ioe) {
	      					// Re-enables saving so the user can retry.
	      					saving = false;
	      					Log.e("AnswerAdmin could not store new credentials", ioe.toString());
	      					ioe.printStackTrace();
	      				}
		      	    }
		      	}, 2000);
			LayoutInflater inflater   = getLayoutInflater();
			 View layout = inflater.inflate(R.layout.answer_layout, null);

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			// This local TextView is the toast's label; it shadows the answer field.
			TextView answer = (TextView)layout.findViewById(R.id.settext);
			answer.setText(getResources().getString(R.string.add_answer_msg));
	        toast.show();	

		}else{
			Toast.makeText(this, getResources().getString(R.string.add_answer_msg_no_answer), Toast.LENGTH_SHORT)
			.show();
		}
	}
	
}
