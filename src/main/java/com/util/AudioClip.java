/*
 * Wraps one MediaPlayer built from a raw resource in the constructor; callers start it, may attach
 * a completion listener, and release it when done, which also sets mPlaying back to false.
 */
package com.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource through a MediaPlayer.
 */
public class AudioClip {

	/**
	 * True from runAudioClip until the completion listener clears it.
	 */
	public boolean mPlaying = false;
	private MediaPlayer mPlayer;

	public AudioClip(Context context, int resId) {
		mPlayer = MediaPlayer.create(context, resId);
	}

	public void runAudioClip() {
		mPlaying = true;
		mPlayer.start();
	}

	public void setOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
		mPlayer.setOnCompletionListener(listener);
	}

	public void release() {
		mPlaying = false;
		mPlayer.release();
	}
}
