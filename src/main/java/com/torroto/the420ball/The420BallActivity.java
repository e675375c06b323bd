/*
 * Runs a fortune-ball game screen: it shows a loading layout, then three seconds later builds the
 * main layout, wires click, touch, focus and shake listeners and fills a shared sound pool. A
 * shake or a leaf-button tap moves from the first (question) screen to the second, where one
 * answer is picked at random from AnswerDAO for the typed question and copied to
 * GlobalData.answer. Tapping the leaf again, or picking from the answer-action list, leads back to
 * the first screen or to the add, edit and delete activities. The shake listener and sound manager
 * are static, so they outlive one activity instance: onCreate releases an earlier sound manager,
 * and releaseResource drops the shake listener only when finishing. Every playback call is gated
 * on sound_2 being visible, which serves as the mute flag.
 */
package com.torroto.the420ball;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.data.AnswerList;
import com.data.Constants;
import com.data.GlobalData;
import com.data.ImageContainer;
import com.torroto.the420ball.dao.AnswerDAO;
import com.torroto.the420ball.views.AnimatedTextView;
import com.torroto.the420ball.views.HandView;
import com.torroto.the420ball.views.LeafView;
import com.torroto.the420ball.views.SmokeView;
import com.torroto.the420ball.views.The420BallView;
import com.util.AudioClip;
import com.util.GlobalUtil;
import com.util.ShakeListener;
import com.util.SoundManager;

import java.util.Random;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;

/**
 * The activity is its own click listener for the leaf button, leaf image, hand, smoke, sound icon
 * and animated text, and onClick tells the views apart by identity.
 */
public class The420BallActivity extends Activity implements View.OnClickListener{
	
	private Button leaf_button;
	private The420BallView mBackgroundView= null;
	private HandView hand_view;
	private The420BallView.The420BallThread mBackgroundViewThread;
	private LeafView leaf_view;
	private EditText question_edit_text;
	/**
	 * Set by getAnswer and reset to "" every time the first screen is shown.
	 */
	private String currentAnswer = "";
	/**
	 * Static, so one sensor listener serves every instance; it is created only while null and is
	 * nulled again in releaseResource when the activity finishes.
	 */
	private static ShakeListener MyShake =null;//Implementation for handshake	
	private SmokeView smoke_view;	
	private AnimatedTextView animated_text_view;
	private InputMethodManager imm;
	private ImageView logo_view,sound_1,sound_2;
	/**
	 * Static and replaced by inilizeSound on each delayed setup; onCreate releases the earlier
	 * instance first.
	 */
	private static SoundManager mSoundManager=null;
	private AudioClip game_start;
	/**
	 * Stream id returned by playSound(GAME_START, 1), or 0 when sound is muted; it is later handed
	 * to pause, resume and stop.
	 */
	private int game_start_stream;
	/**
	 * Time of the last accepted shake; it starts at construction, so even the first shake must
	 * wait out the configured interval.
	 */
	private long current_mili_second = System.currentTimeMillis();
	/**
	 * Guards makingSecondScreenVisible so repeated shakes or taps fetch only one answer until the
	 * first screen is shown again.
	 */
	private boolean NOW_SHOWING_FIRST_SCREEN = true;
	/**
	 * True while the answer-action list is open; it blocks waitNMakeFirstScreenVisible and enables
	 * the back-key handler of that list.
	 */
	private boolean is_dialog_box_open =false;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	/**
	 * Dialog id for the answer-action list; the four constants after it are compared with the
	 * index of the picked list item, so sharing the value 1 with EDIT_THS_ANSWER causes no clash.
	 */
	private static final int SHOW_LIST = 1;
	private static final int ADD_A_NEW_ANSWER = 0;
	private static final int EDIT_THS_ANSWER = 1;
	private static final int DELETE_THIS_ANSWER = 2;
	private static final int NEVER_MIND = 3;
	
	/**
	 * Dialog id for showDialog and onCreateDialog; GAME_START through SLOW_MAN are the keys
	 * registered with the sound manager in inilizeSound.
	 */
	private static final int DIALOG_TWITTER = 0;
	private static final int GAME_START =9;
	public static final int HAND_SHAKE =10;
	public static final int WATER=11;
	private static final int ON_HAND_CLICK_1 =0;
	private static final int ON_HAND_CLICK_2 =1;
	private static final int ON_HAND_CLICK_3 =2;
	private static final int ON_HAND_CLICK_4 =3;
	private static final int ON_HAND_CLICK_5 =4;
	private static final int ON_HAND_CLICK_6 =5;
	private static final int ON_HAND_CLICK_7 =6;
	private static final int ON_HAND_CLICK_8 =7;
	private static final int ON_HAND_CLICK_9 =8;
	private static final int SLOW_MAN =12;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A pool left by an earlier instance is released here, before the delayed setup replaces
		// the static field.
		if(mSoundManager != null)
		{
			System.out.println("Realsing the sound befoe going to initiaze.");
			try {
				mSoundManager.releaseSound();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error while realseing the sound in onCreate ");
			}
		}
		// Must run before any setContentView call, because Android rejects window features
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GlobalData.Screen_Height = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		GlobalData.Screen_Widht =((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		setContentView(R.layout.game_loading_layout);
		// Show the loading layout first, then build the game screen after a delay
		new Handler().postDelayed(new Runnable() {
			
			public void run() {
				// The runnable fires 3000 ms later, so the activity may already be gone; in that
				// case nothing is built.
				if(isDestroyed())
					return;
				System.gc();
				System.out.println("INIALIZING THE SOUND");
				// Must come before makingFirstScreenVisible below, which may play GAME_START
				// through mSoundManager.
				inilizeSound();
				setContentView(R.layout.game_main_layout);
				
				// Looks the view up once and keeps its drawing thread, which the menu handlers and
				// releaseResource stop.
				if (mBackgroundView == null) {
					System.out.println("Getting the background thread from view");
					mBackgroundView = (The420BallView) findViewById(R.id.backgoroundview);
				    mBackgroundView.setDrawingCacheEnabled(false);			    
				    mBackgroundViewThread = mBackgroundView.getThread();			   
				    mBackgroundView.requestFocus();
				}
				
				// Publishes the private files directory as a JVM system property for code that
				// reads "filesDir".
				System.setProperty("filesDir", The420BallActivity.this.getFilesDir().getPath());
				
				leaf_button = (Button) findViewById(R.id.leaf_button);
				leaf_button.setOnClickListener(The420BallActivity.this);
				
				leaf_view = (LeafView)findViewById(R.id.leaf_image);
				leaf_view.setOnClickListener(The420BallActivity.this);
						
				logo_view = (ImageView) findViewById(R.id.logo_view);
				logo_view.setOnTouchListener(bannerListener);
				
				question_edit_text = (EditText)findViewById(R.id.edit_text);
				question_edit_text.setOnFocusChangeListener(questionFieldFocusListener);
				// The manager is fetched once and reused to hide the keyboard when the second
				// screen opens.
				if(imm == null)
				{
					System.out.println("seting the InputMethodManager for softkeyboard");
					imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(question_edit_text.getWindowToken(), 0);
				}

				hand_view = (HandView) findViewById(R.id.hand_screen_rlayout);
				hand_view.setOnClickListener(The420BallActivity.this);
				
				smoke_view = (SmokeView) findViewById(R.id.smoke_circle);
				smoke_view.setOnClickListener(The420BallActivity.this);
				
				sound_1 = (ImageView)findViewById(R.id.sound_image_1);
				sound_1.setOnClickListener(The420BallActivity.this);
				
				// sound_2 gets no listener; its visibility is the mute state that sound_1 toggles
				// and every playSound overload checks.
				sound_2 = (ImageView)findViewById(R.id.sound_image_2);
				
				
				System.out.println(" making first screen visible");
				// Needs leaf_view, sound_2 and the sound manager set up above; the views it hides
				// are looked up by id, not through fields.
				makingFirstScreenVisible();

				animated_text_view = (AnimatedTextView)findViewById(R.id.animated_text_view);
				animated_text_view.setOnClickListener(The420BallActivity.this);
				
				// The sensor listener is built once with threshold 1.9, but its callback is set on
				// every run so shakes reach this instance's handler.
				if(MyShake == null)
				{
					System.out.println("My shake is null and now initializing it");
					MyShake = new ShakeListener(((SensorManager)getSystemService(SENSOR_SERVICE)));
					MyShake.setForceThreshHold(1.9);
				}
				MyShake.setOnShakeListener(onShakeListener);
				
//				load the smoke resources ;
				if(!ImageContainer.mSmokeResourcesLoaded)
				{
					System.out.println("loading the smoke animation images ");
					ImageContainer.loadSmokeResources(The420BallActivity.this);
				}			
				// On a first run the hand animates down and the intro plays through a MediaPlayer
				// clip; the pooled GAME_START sound then starts from gameStartListner, because
				// makingFirstScreenVisible skips it while firstRun is set.
				if(com.data.GlobalData.firstRun)
				{
					System.out.println("Setting the initial sound of music and hello");
					hand_view.handComingDown();
					game_start = new AudioClip(The420BallActivity.this, R.raw.game_start); 
					 try {
						game_start.runAudioClip();
					} catch (IllegalStateException e) {
						System.out.println("IllegalStateException in setting the initial sound of music and hello");
						e.printStackTrace();
					} catch (Exception e) {
						System.out.println("IOException in setting the initial sound of music and hello");
						e.printStackTrace();
					}
					// The listener is attached even when runAudioClip threw, since both catches
					// fall through to this line.
					game_start.setOnCompleteListener(gameStartListner);
				}
	
			}
		}, 3000);
		   
	}

	@Override
	public boolean onCreateOptionsMenu(Menu opMenu) {
		super.onCreateOptionsMenu(opMenu);
		System.out.println("on Create Options Menu ");
		getMenuInflater().inflate(R.menu.options_menu, opMenu);
		return true;
	}

	@Override
	public void onRestart() {
		System.out.println("@Override on Restart");
		super.onRestart();
		is_dialog_box_open = false;
		Log.e("onRestart MAKING FIRST SCREEN VISIBLE"," onRestartMAKING FIRST SCREEN VISIBLE");
		makingFirstScreenVisible();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnvalue = false;
		switch (item.getItemId()) {
		case R.id.menu_item_1:
			if (mBackgroundViewThread != null) {
				mBackgroundViewThread.setRunning(false);
			}
			Intent i = new Intent(this, HowToPlayActivity.class);
			startActivity(i);
			returnvalue = true;
			break;
		case R.id.menu_item_2:
			if (mBackgroundViewThread != null) {
				mBackgroundViewThread.setRunning(false);
			}
			Intent j = new Intent(this, AddAnswerActivity.class);
			startActivity(j);
			returnvalue = true;
			break;
		case R.id.menu_item_3:
			if (mBackgroundViewThread != null) {
				mBackgroundViewThread.setRunning(false);
			}
			// sendMail returns 0 on success or 1 when building the email threw; the value is only
			// logged.
			final int success = sendMail();
			System.out.println("SendMail success"+success);
			returnvalue = true;
			break;
		case R.id.menu_item_4:
			showDialog(DIALOG_TWITTER);
			returnvalue = true;
			break;
		case R.id.menu_item_5:
			if (mBackgroundViewThread != null) {
				mBackgroundViewThread.setRunning(false);
			}
			final Intent k = new Intent(this,FacebookShareActivity.class);
			startActivity(k);
			returnvalue = true;
			break;
		case R.id.menu_item_6:
			if (mBackgroundViewThread != null) {
				mBackgroundViewThread.setRunning(false);
			}
			Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_market_link)));
			startActivity(rate);
			returnvalue = true;
			break;
		}
		return returnvalue;
		
	}
	
	
	@Override
    protected Dialog onCreateDialog(int id) {
		System.out.println(" @Override id is "+id);
        Dialog dialog = null;
		AlertDialog.Builder builder =null;
		switch (id) {
		case DIALOG_TWITTER:
			LayoutInflater inflater = LayoutInflater.from(this);
	        View textEntryView = inflater.inflate(R.layout.user_sign_in, null);
	        final EditText userName = (EditText)textEntryView.findViewById(R.id.edit_user_name);
	        final EditText password = (EditText)textEntryView.findViewById(R.id.edit_password);
	        final EditText twitter_msg = (EditText)textEntryView.findViewById(R.id.twitter_msg);
	        try {
	        	 // prefs is assigned here, and twitterSendMessage later calls prefs.edit(), so a
	        	 // successful post relies on this dialog having been built.
	        	 prefs = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
	        	 userName.setText(prefs.getString("twitter_uname",""));
	        	 password.setText(prefs.getString("twitter_Password",""));
			} catch (Exception e) {
				Log.e("The420Ball ", "Prefrences has Problem ", e);
			}
			builder = new AlertDialog.Builder(this)
	        .setTitle("Twitter Sign In")
	        .setView(textEntryView)
	        .setPositiveButton("Done", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                final String suserName = userName.getText().toString();
	                final String spassword = password.getText().toString();
	                final String stwitter_msg = twitter_msg.getText().toString();
	                // Twitter is reached off the UI thread; the toasts come back to it.
	                new Thread(new Runnable() {
	                    public void run() {
	                        twitterSendMessage(suserName,spassword,stwitter_msg);
	                    }
	                }).start();	            }
	        })
	        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            }
	        });
	     dialog = builder.create();
	    break;
		case SHOW_LIST:
			builder = new AlertDialog.Builder(this)
            .setTitle(R.string.list_dialog_header).setItems(R.array.select_dialog_items,
                    new DialogInterface.OnClickListener() {
                @Override
                		public void onClick(DialogInterface dialog, int which) {
		                           // The 'which' argument contains the index position
		                           // of the selected item
		                       	onSelectDialogAction(which);
		                       	// Discards the cached list dialog so the next
		                       	// showDialog(SHOW_LIST) builds a fresh one.
		                       	removeDialog(SHOW_LIST);
		                   }
                      })
            .setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back is consumed only while the list is marked open; it then drops the
					// dialog and returns to the first screen.
					if ((event.getKeyCode() ==KeyEvent.KEYCODE_BACK) && is_dialog_box_open) {
						The420BallActivity.this.removeDialog(SHOW_LIST);
						The420BallActivity.this.makingFirstScreenVisible();
						return true;
						
					}
					return false;
				}
			});
            dialog = builder.create();        
            break;
		}
		
		return dialog;
	}
	/**
	 * Runs on a worker thread, so all feedback goes through showToast. A blank message becomes the
	 * default text, a space and the store link; otherwise the user text gets three spaces and the
	 * link, e.g. "hi" becomes "hi   " plus the link. Blank credentials stop it with a toast, and
	 * credentials are saved only after updateStatus returns.
	 */
	private void twitterSendMessage(String suserName, String spassword,	String stwitter_msg) {
		String msg;
		try {
			if(stwitter_msg == null || stwitter_msg.equals(""))
			{
				msg =getResources().getString(R.string.twitter_msg);
				msg += " "+getResources().getString(R.string.app_store_link);
			}
			else
				msg =stwitter_msg+"   "+ getResources().getString(R.string.app_store_link);
			if(suserName == null || suserName.equals("") || spassword == null || spassword.equals(""))
			{
					showToast("Please enter the User Id & Password both");
				return;
			}
			Twitter twitter = new TwitterFactory().getInstance(suserName,spassword);
			Status status = twitter.updateStatus(msg);
			System.out.println("Twitter status"+status);
			showToast("Message Send");

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("twitter_uname", suserName);
			editor.putString("twitter_Password", spassword);
			editor.commit();
		} catch (TwitterException e) {
			// The error code is matched against three configured status codes, each with its own
			// message; other codes are only logged.
			if(e.getStatusCode() == getResources().getInteger(R.integer.twitter_error_statuscode_1))
			{
				showToast(getResources().getString(R.string.twitter_error_msg_1));
			}else if(e.getStatusCode() == getResources().getInteger(R.integer.twitter_error_statuscode_2))
			{
				showToast(getResources().getString(R.string.twitter_error_msg_2));
			}else if(e.getStatusCode() == getResources().getInteger(R.integer.twitter_error_statuscode_3))
			{
				showToast(getResources().getString(R.string.twitter_error_msg_3));
			}
			Log.e("The420Ball ", "Twitter has TwitterException", e);
		}catch (Exception e) {
			Log.e("The420Ball ", "Twitter has Exception ", e);
			
		}
		
	}
	/**
	 * Posts the toast to the UI thread, so it may be called from the Twitter worker thread.
	 */
	private void showToast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(The420BallActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * GlobalUtil.saveFile yields a path or the literal "Exception"; only a real path is attached
	 * as EXTRA_STREAM. The HTML body goes through Html.fromHtml, with ImageGetter supplying every
	 * image.
	 */
	public int sendMail() {
		int returnValue =0;
		try {
			final String filepath = GlobalUtil.saveFile(this,getResources().getString(R.string.mail_image_name),getResources().getString(R.string.image_save_folder));
			final Intent emailIntent =new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");
		    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,   getResources().getString(R.string.email_subject));
		    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(GlobalUtil.emailMessageContent(this), new ImageGetter(), null));
		    Log.d("The420Ball ", "email content : "+GlobalUtil.emailMessageContent(this));
		    if(!filepath.equalsIgnoreCase("Exception")){
			    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filepath));
		    }
			try {
				startActivity(emailIntent);
			} catch (ActivityNotFoundException ex) {
				// A device with no handler for ACTION_SEND gets a toast here, and the method still
				// returns 0.
				Toast.makeText(this, "No application available for sending.", Toast.LENGTH_SHORT).show();
				Log.e("The420Ball ", "Email client not installed"+ex.getMessage());
				ex.printStackTrace();
			}
		    
		} catch (Exception e) {
			Log.e("The420Ball ","Sending Msg has Problem ",e);
			e.printStackTrace();
			returnValue =1;
		}
        return returnValue;
    }
	/**
	 * Reached from the answer-action list once the shown answer has been copied to
	 * GlobalData.answer; the activity is started with a plain intent.
	 */
	public void changeAnswer(String current_answer) {
		final Intent i = new Intent(this,EditAnswerActivity.class);
		startActivity(i);
	}
	public void deleteAnswer(String current_answer) {
		final Intent i = new Intent(this,DeleteAnswerActivity.class);
		startActivity(i);
	}
	public void addAnswer() {
		final Intent i = new Intent(this,AddAnswerActivity.class);
		startActivity(i);
	}
	/**
	 * Checks run in order: the sound icon toggles mute; a tap on the hand while no answer shows
	 * and it is still only logs; the leaf button switches screens unless the hand is moving; the
	 * animated text opens the action list only while an answer shows.
	 */
	public void onClick(View v) {
		System.out.println(" on Click");
		if(sound_1.equals(v))
		{
			// A visible sound_2 means sound is on: hiding it pauses the intro stream and all other
			// sounds, and showing it resumes them.
			if(sound_2.getVisibility() == View.VISIBLE)
			{ 
				System.out.println("Sound images is clicked and now going to mute the sound");
				sound_2.setVisibility(View.INVISIBLE);
				mSoundManager.pause(game_start_stream);
				mSoundManager.cPauseAll();
			}else{
				System.out.println("Sound images is clicked and now going to resume the sound");
				sound_2.setVisibility(View.VISIBLE);
				mSoundManager.resume(game_start_stream);
				mSoundManager.cResumeAll();
			}
		}
		else if(hand_view.equals(v) && leaf_view.isShowingAnswer == false && hand_view.isHandMoving == false)
		{
			System.out.println("hand view is clicked when the answer was not shown and hand wad not moving ");
		}
		else if(leaf_button.equals(v) && hand_view.isHandMoving == false)
		{
			System.out.println("leaf button is clicked when hand wad not moving and isShowingAnswer "+leaf_view.isShowingAnswer);
			if(leaf_view.isShowingAnswer)
			{
				makingFirstScreenVisible();
			}else	
			{
				makingSecondScreenVisible();
			}
		}
		else if(	animated_text_view.equals(v) && leaf_view.isShowingAnswer == true && hand_view.isHandMoving == false)
		{
			is_dialog_box_open =true;
			showDialog(SHOW_LIST);
		}
	}
	
	/**
	 * Acts only from the first screen: it stops the intro stream, hides the keyboard, smoke and
	 * text, fetches the answer, then starts the hand shaking animation.
	 */
	private void makingSecondScreenVisible() {
		System.out.println(" makingSecondScreenVisible     and value of NOW_SHOWING_FIRST_SCREEN is "+NOW_SHOWING_FIRST_SCREEN);
		if(NOW_SHOWING_FIRST_SCREEN)
		{
			NOW_SHOWING_FIRST_SCREEN = false;
			stopSound(game_start_stream);
			System.gc();
			imm.hideSoftInputFromWindow(question_edit_text.getWindowToken(), 0);
			findViewById(R.id.animated_text_view).setVisibility(View.GONE);
			findViewById(R.id.smoke_circle).setVisibility(View.GONE);
			getAnswer();
			Log.e("The420Ball","Befoe starting the sound");
			hand_view.handShaking();
		}
	}
	/**
	 * After the first run it releases the MediaPlayer clip and starts the pooled intro, keeping
	 * its stream id (0 when muted). Either way it resets the screen flags and answer and hides the
	 * smoke, animated text and leaf image.
	 */
	private void makingFirstScreenVisible() {
		System.out.println(" makingSecondScreenVisible     com.data.GlobalData.firstRun"+com.data.GlobalData.firstRun);
		if(!com.data.GlobalData.firstRun)	
		{
			if(game_start != null)
			{
				System.out.println("Relasing the game_start sound from the makingFirstScreenVisible funtion");
				game_start.release();
				game_start =null;
			}
			System.out.println("playSound GAME_START");
			game_start_stream = playSound(GAME_START,1);
		}	
		NOW_SHOWING_FIRST_SCREEN = true;
		currentAnswer="";
		leaf_view.isShowingAnswer = false;
		findViewById(R.id.smoke_circle).setVisibility(View.GONE);
		findViewById(R.id.animated_text_view).setVisibility(View.GONE);
		findViewById(R.id.leaf_image).setVisibility(View.GONE);	
	}
	
	/**
	 * Maps the picked list position to an action; a position outside 0 to 3 does nothing.
	 */
	private void onSelectDialogAction(int selected) {
	    	switch (selected) {
			case ADD_A_NEW_ANSWER:
				addAnswer();
				break;
			case EDIT_THS_ANSWER:
				changeAnswer(com.data.GlobalData.answer);
				break;
			case DELETE_THIS_ANSWER:
				deleteAnswer(com.data.GlobalData.answer);
				break;
			case NEVER_MIND:
				is_dialog_box_open =false;
				// The 1 ms delay lets the list close first; the screen is then reset only if the
				// smoke is still visible.
				waitNMakeFirstScreenVisible(1);
				break;
			}
	}
	
	/**
	 * Swaps the placeholder in and out: gaining focus with the placeholder clears the field, and
	 * losing focus while empty restores it, so typed text equal to the placeholder is cleared too.
	 */
	private View.OnFocusChangeListener questionFieldFocusListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean dir) {
			String default_answer = The420BallActivity.this.getResources().getString(R.string.question_field_message);
		    if(question_edit_text.getText().toString().equals(default_answer) &&  dir)
			{
					// Focus gained
					question_edit_text.setText("");
			}
			if(question_edit_text.getText().toString().equals("")  && !dir)
			{
					// Focus lost
					question_edit_text.setText(default_answer);
			}
		}
	};
	
	/**
	 * A blank question becomes "abc", so the DAO always gets a non-empty key; the field is cleared
	 * before the lookup. The index comes from nextInt(length), so 5 answers give an index from 0
	 * to 4. With an empty array a toast is shown and currentAnswer keeps its value, which
	 * GlobalData.answer receives anyway.
	 */
	public void getAnswer() {

		try {
			String currentQuestion = question_edit_text.getText().toString();
			if(currentQuestion == null || currentQuestion.trim().equals(""))
				currentQuestion ="abc";
			question_edit_text.setText("");
			AnswerList al =AnswerDAO.getAnswers(currentQuestion.trim());
			if(al != null && al.answers != null)
			{
				if(al.answers.length > 0)
				{
					Random rn = new Random();
					
					int ran = rn.nextInt(al.answers.length);
					currentAnswer = al.answers[ran];
				}
				else
				{
					Toast.makeText(this, "Network Connection Not found to get the answer", Toast.LENGTH_LONG).show();
				}
			}
			GlobalData.answer = currentAnswer;
		} catch (NullPointerException npe) {
			Log.e("The420Ball", "No String is entered   " + npe.getMessage(),npe);
			AnswerDAO.getAnswers("Any default text");
		} catch (Exception e) {
			Log.e("The420Ball", "Other then NPE  " + e.getMessage(),e);
			e.printStackTrace();
		}
	}

	protected AudioClip getAudioClip(int id) {
		return new AudioClip(this,id);
	}
	
	/**
	 * On ACTION_DOWN it opens HtmlViewActivity; returning false leaves later touch events to the
	 * view.
	 */
	private View.OnTouchListener bannerListener = new View.OnTouchListener() {
        
        public boolean onTouch(View v, MotionEvent event) {
             if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	 final Intent j = new Intent(The420BallActivity.this,HtmlViewActivity.class);
            	 The420BallActivity.this.startActivity(j);
             }
             return false;
        }
   };
   
   /**
    * Created on the UI thread during construction, so shakes reported by the sensor listener are
    * handled there. A shake counts only while the hand is still and the configured interval has
    * passed: with 2000 ms, a shake 1500 ms after the last accepted one is ignored and one at 2500
    * ms is accepted and resets the time.
    */
   private Handler handShakeHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			System.out.println("hand_view.isHandMoving"+hand_view.isHandMoving);
			if(hand_view.isHandMoving == false && 
					((current_mili_second+getResources().getInteger(R.integer.hand_shake_after_only_ms)) < System.currentTimeMillis())
					)
			{
				System.out.println("TIME SAVED+10000"+(current_mili_second+getResources().getInteger(R.integer.hand_shake_after_only_ms))+"  current time"+System.currentTimeMillis());
				current_mili_second = System.currentTimeMillis();
				makingSecondScreenVisible();
			}
		};
	};
	
	 private ShakeListener.OnShakeListener onShakeListener = new ShakeListener.OnShakeListener() {
	        
	        public void onShake() {
	        	// An empty message is enough, because the handler only checks the timing and the
	        	// hand state.
	        	handShakeHandler.sendMessage(new Message());
	        }
	    };
	    
	/**
	 * Creates a new manager and registers every key that playSound is later called with; each call
	 * replaces the static field, so an earlier manager has to be released beforehand, as onCreate
	 * does.
	 */
	private void inilizeSound()
	{
		System.out.println("inilizeSound funtion to intialize the soundpool");
		mSoundManager = new SoundManager();
		mSoundManager.initSounds(getBaseContext());
		mSoundManager.addSound(GAME_START,R.raw.game_intro,1);
		mSoundManager.addSound(HAND_SHAKE,R.raw.hand_shake,2);
		mSoundManager.addSound(WATER,R.raw.water,3);
		mSoundManager.addSound(ON_HAND_CLICK_1,R.raw.on_click_hand_1,4);
		mSoundManager.addSound(ON_HAND_CLICK_2,R.raw.on_click_hand_2,4);
		mSoundManager.addSound(ON_HAND_CLICK_3,R.raw.on_click_hand_3,4);
		mSoundManager.addSound(ON_HAND_CLICK_4,R.raw.on_click_hand_4,4);
		mSoundManager.addSound(ON_HAND_CLICK_5,R.raw.on_click_hand_5,4);
		mSoundManager.addSound(ON_HAND_CLICK_6,R.raw.on_click_hand_6,4);
		mSoundManager.addSound(ON_HAND_CLICK_7,R.raw.on_click_hand_7,4);
		mSoundManager.addSound(ON_HAND_CLICK_8,R.raw.on_click_hand_8,4);
		mSoundManager.addSound(ON_HAND_CLICK_9,R.raw.on_click_hand_9,4);
		mSoundManager.addSound(SLOW_MAN,R.raw.slow_man,5);
	}
	
	/**
	 * All three overloads play only while sound_2 is visible; muted calls are silently dropped.
	 */
	public void playSound(int index)
	{
		if(sound_2.getVisibility() == View.VISIBLE)
		{
			System.out.println("playSound  sound_2.getVisibility()"+sound_2.getVisibility());
			mSoundManager.playSound(index);
		}	
	}

	/**
	 * Called with a stream id returned by playSound, not with a sound key.
	 */
	public void stopSound(int index) {
		mSoundManager.stop(index);
	}
	
	/**
	 * Returns the stream id, or 0 when muted, which callers store in game_start_stream.
	 */
	public int playSound(int index,int priority)
	{
		if(sound_2.getVisibility() == View.VISIBLE)
		{
			System.out.println("playSound  sound_2.getVisibility()"+sound_2.getVisibility());
			return mSoundManager.playSound(index,priority);
		}	
		return 0;
	}
	
	public void playSound(int index,int priority,int loop)
	{
		if(sound_2.getVisibility() == View.VISIBLE)
		{
			System.out.println("playSound  sound_2.getVisibility()"+sound_2.getVisibility());
			mSoundManager.playSound(index,priority,loop);
		}	
	}
	/**
	 * When the first-run intro clip ends, it marks the clip done and starts the pooled GAME_START
	 * sound if a manager exists.
	 */
	private MediaPlayer.OnCompletionListener gameStartListner = new MediaPlayer.OnCompletionListener() {
		
		public void onCompletion(MediaPlayer mp) {
			game_start.mPlaying = false;
			if(!(mSoundManager == null))
			{
				game_start_stream = playSound(GAME_START, 1);
			}
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		if(MyShake != null)
			MyShake.registerListener();
	}

	@Override
	protected void onStop() {
		System.out.println("activity on onStop");
		super.onStop();
		if(MyShake != null)
			MyShake.unregisterListener();
		if(game_start != null)
		{
			System.out.println("Relasing the game_start sound from the makingFirstScreenVisible funtion");
			game_start.release();
			game_start =null;
		}
		if(mSoundManager != null)
		{
			System.out.println("Stopping the mSoundManager of sound pool");
			mSoundManager.pause(game_start_stream);
			mSoundManager.cPauseAll();
			mSoundManager.cStopAll();
		}
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("activity on destroyed");
		super.onDestroy();
		releaseResource();
	}

	/**
	 * time is in milliseconds, and the conditions are checked when the runnable fires, not when it
	 * is posted.
	 */
	public void waitNMakeFirstScreenVisible(int time) {
		System.out.println("wait and make first screen visible after time"+time + " and is_dialog_box_open "+is_dialog_box_open);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(findViewById(R.id.smoke_circle).getVisibility() != View.GONE && !is_dialog_box_open)
				{
					System.out.println("waitNMakeFirstScreenVisible makingFirstScreenVisible ");
					makingFirstScreenVisible();
				}
			}
		}, time);
	}
	/**
	 * Everything here depends on a sound manager existing. firstRun is reset and the static shake
	 * listener dropped only when finishing, so the next launch replays the hand intro, while a
	 * destroy without finishing keeps the listener for the next instance to rebind. The background
	 * thread is also stopped.
	 */
	private void releaseResource() {
		System.out.println("releasing Resource");
		if(mSoundManager != null)
		{
			mSoundManager.cPauseAll();
			System.out.println("Here release Resource mSoundManager");
			mSoundManager.releaseSound();
			if(this.isFinishing())
			{
				com.data.GlobalData.firstRun=true;
				if(MyShake != null )
				{
					System.out.println("MyShake unregister Listener");
					MyShake.unregisterListener();
					MyShake = null;
				}
			}
			if(mBackgroundViewThread != null)
			{
				System.out.println("release mBackgroundViewThread from releaseResource ");
				mBackgroundViewThread.setRunning(false);
				mBackgroundViewThread = null;
				mBackgroundView =null;
			}
		}
	}
	/**
	 * Returns the same login drawable for every img tag and sets its bounds to the intrinsic size,
	 * which Html.fromHtml needs to lay the image out.
	 */
	private class ImageGetter implements Html.ImageGetter {
	   public Drawable getDrawable(String source) {
	    int id = R.drawable.login;
	    
	    Drawable d = getResources().getDrawable(id);
	    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	    return d;
	   }
	};
}
