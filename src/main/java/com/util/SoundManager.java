package com.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * SoundPool implementation Example
 * 
 */


public class SoundManager {

	public static final int PRIORITY_LOW = 0;
	public static final int PRIORITY_NORMAL = 1;
	public static final int PRIORITY_HIGH = 2;
	public static final int PRIORITY_MUSIC = 3;

	/**
	 * Size of the looping-stream table; once all 13 slots are taken, further additions are dropped
	 * without notice.
	 */
	private static final int MAX_STREAMS = 13;


	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private AudioManager mAudioManager;
	private Context mContext;
	/**
	 * Starts false, so play returns -1 until setSoundEnabled(true) or reset runs.
	 */
	private boolean mSoundEnabled;
	private int[] mLoopingStreams; 

	/**
	 * Populates this object with a SoundPool instance and clears the
	 * table of looping streams.
	 * 
	 * @param theContext the game context
	 */
	public void initSounds(Context theContext) {
		mContext = theContext;
		// The pool plays as many streams at once as the looping table holds, so an effect does not
		// stop a looping sound.
		mSoundPool= new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0); 
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		mLoopingStreams = new int[MAX_STREAMS];
		// -1 marks a free slot; any value of 0 or more counts as occupied.
		for (int x = 0; x < mLoopingStreams.length; x++) mLoopingStreams[x] = -1;
	}

	/**
	 * Add a new Sound to the SoundPool
	 * 
	 * @param Index - The Sound Index for Retrieval
	 * @param SoundID - The Android ID for the Sound asset.
	 */
	public void addSound(int Index,int SoundID,int p) {
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID,p));
	}

	
	/**
	 * Plays a Sound
	 * 
	 * @param index - The Index of the Sound to be played
	 */
	public void playSound(int index) {
		// An index that was never added maps to null, and unboxing it throws NullPointerException.
		mSoundPool.play(mSoundPoolMap.get(index), 5, 5, 1, 0, 1f);
	}
	/**
	 * Plays a Sound
	 * 
	 * @param index - The Index of the Sound to be played
	 */
	public void playSound(int index,int p,int loop) {
		mSoundPool.play(mSoundPoolMap.get(index), 5, 5, p, loop, 1f);
	}
	public int playSound(int index,int priority) {
		return mSoundPool.play(mSoundPoolMap.get(index), 5, 5, priority, 0, 1f);
	}
	/**
	 * Plays a Sound in an endless loop at the music stream volume
	 * 
	 * @param index - The Index of the Sound to be played
	 */
	public void playLoopedSound(int index) {
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Loop count -1 repeats until stopped.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
	}
	/**
	 * Free up the SoundPool resources.
	 */
	public void releaseSound(){
		mSoundPool.release();
	} 

	public void reset() {
		//release resources and reinitialize
		mSoundPool.release(); 
		mSoundPool= new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0); 
		mSoundPoolMap.clear();
		// Sound is re-enabled on a new, empty pool: sounds are added again before they play.
		mSoundEnabled = true;
		for (int x = 0; x < mLoopingStreams.length; x++) mLoopingStreams[x] = -1;
	}


	/**
	 * Plays a Sound
	 * 
	 * @param index - The Index of the Sound to be played
	 */
	public final synchronized int play(int index, boolean repeat, int priority) {
		int streamID = -1;
		// With sound disabled nothing plays and -1 is returned; a repeating play also stores its
		// stream id in the table.
		if (mSoundEnabled) {
			streamID = mSoundPool.play(mSoundPoolMap.get(index), 1, 1, priority, repeat ? -1 : 0, 1f);
			if (repeat) addLoopingStream(streamID);
		}
		return streamID;
	}

	/**
	 * Plays a Sound
	 * 
	 * @param index - the index of the sound in the pool map 
	 * @param volume - left and right volume
	 * @param rate - playback rate
	 */
	public final synchronized int play(int index, boolean repeat, int priority, float volume, float rate) {
		int id = -1;
		if (mSoundEnabled) {
			id = mSoundPool.play(mSoundPoolMap.get(index), volume, volume, priority, repeat ? -1 : 0, rate);
			if (repeat) addLoopingStream(id);
		}
		return id;
	}
	public final void stop(int streamID) {
		mSoundPool.stop(streamID);
		removeLoopingStream(streamID);
	}

	public final void pause(int streamID) {
		mSoundPool.pause(streamID);
	}

	public final void resume(int streamID) {
		mSoundPool.resume(streamID);
	}

	public void pauseAll() {
		int count = mLoopingStreams.length;
		for (int x = 0; x < count; x++) {
			// Only occupied slots are visited; each holds a stream id.
			if (mLoopingStreams[x] >= 0) {
				Log.v("The420Ball","SOUND PAUSed" +  String.valueOf(mLoopingStreams[x]));
				pause(mLoopingStreams[x]);
			}
		}
	}

	public void resumeAll() {
		int count = mLoopingStreams.length;
		for (int x = 0; x < count; x++) {
			if (mLoopingStreams[x] >= 0) {
				Log.v("The420Ball","SOUND PAUSed" +  String.valueOf(mLoopingStreams[x]));
				resume(mLoopingStreams[x]);
			}
		}
	}

	
	/*Soundpool doesn't  have any ways to get the state of each sound(playing or paused), if you know the state of all your audio, you only need a pause and resume boolean to your own that operate fully on every sound at once, but if you uses states to only pause and resume the sounds that are playing or paused respectively*/
	
	
	public void cPauseAll() {
		
		int count = mLoopingStreams.length;
		System.out.println("mLoopingStreams.length"+mLoopingStreams.length);
		for (int x = 0; x < count; x++) {
			if (mLoopingStreams[x] >= 0) {
				Log.v("The420Ball","SOUND PAUSed" +  String.valueOf(mLoopingStreams[x]));
				// Silences rather than pauses: the streams keep running at volume 0 until
				// cResumeAll sets them back to 5.
				mSoundPool.setVolume(mLoopingStreams[x],0,0);
			}
		}
	}

	public void cResumeAll() {
		
		int count = mLoopingStreams.length;
		for (int x = 0; x < count; x++) {
			if (mLoopingStreams[x] >= 0) {
				Log.v("The420Ball","SOUND PAUSed" +  String.valueOf(mLoopingStreams[x]));
				mSoundPool.setVolume(mLoopingStreams[x],5,5);
			}
		}
	}

	public void cStopAll() {
		
		int count = mLoopingStreams.length;
		for (int x = 0; x < count; x++) {
			if (mLoopingStreams[x] >= 0) {
				Log.v("The420Ball","SOUND StopAll" +  String.valueOf(mLoopingStreams[x]));						
				// Slots stay occupied after stopping, so later calls still visit these entries.
				mSoundPool.stop(mLoopingStreams[x]);
			}
		}

	}

	// add this stream to our list of looping streams so we can pause/resume on pause/resume 
	private void addLoopingStream(int streamID) {
		int count = mLoopingStreams.length;
		for (int x = 0; x < count; x++) {
			// only take a free slot
			if (mLoopingStreams[x] < 0) {
				Log.v("The420Ball","SOUND adeed at "+streamID + "at X"+x);
				mLoopingStreams[x] = streamID;
				break;
			}
		}
	}
 
	// remove this stream from our list of looping streams 
	private void removeLoopingStream(int streamID) {
		int count = mLoopingStreams.length;
		for (int x = 0; x < count; x++) {
			// Clears only the first matching slot; a value stored twice keeps its second entry.
			if (mLoopingStreams[x] == streamID) {
				mLoopingStreams[x] = -1;
				break;
			}
		}
	}


	/**
	 * Takes effect on the next play call; streams already playing are not stopped.
	 */
	public final synchronized void setSoundEnabled(boolean soundEnabled) {
		mSoundEnabled = soundEnabled;
	}

	public final boolean getSoundEnabled() {
		return mSoundEnabled;
	}

}
