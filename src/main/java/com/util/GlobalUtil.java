package com.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class GlobalUtil {

	private static final String TAG = GlobalUtil.class.getName();


	/**
	 * Copies an asset into a folder on /sdcard unless it is already there.
	 * Returns the file:// path, or "Exception" on failure.
	 */
	public static String saveFile(Context context, String fileName, String folderName) {
		
		// Stays "Exception" on every failure path, so callers must compare against this text, not
		// null.
		String result = "Exception"; 

		File theDirectory = null;

		File theFile = new File("/sdcard");

		if (theFile.exists()) {

			// mkdir below creates only one level, so a folderName whose parent folders are missing
			// fails here.
			theDirectory = new File(theFile, folderName);

			if (theDirectory.exists()) {
				if (!theDirectory.isDirectory()) {
					Log.w("The420Ball " + TAG, "/sdcard/obamaball exists but is not a directory");
					return result;
				}
			} else {
				if (!theDirectory.mkdir()) {
					Log.w("The420Ball " + TAG, "Could not create /sdcard/obamaball directory");
					return result;
				}
			}

			try {

				//write file
				File file = new File(theDirectory, fileName);

				// An existing file is never overwritten, so the asset is copied only the first
				// time.
				if (!file.exists()) {
					try (InputStream is = context.getAssets().open(fileName);
							OutputStream os = new FileOutputStream(file)) {
						IOUtils.copyLarge(is, os);
					}

					Log.w("The420Ball " + TAG, "file not exist");
				} else {
					Log.w("The420Ball " + TAG, "file exists");
				}

				result = "file://" + file.getPath();

			} catch (FileNotFoundException e) {
				Log.e("The420Ball " + TAG, "Could not create FileOutputStream");
				e.printStackTrace();
				return result;
			} catch (IOException e) {
				Log.e("The420Ball " + TAG, "Could not create FileOutputStream");
				e.printStackTrace();
				return result;
			}
		} else {
			Log.w("The420Ball getNewPhotoOutputStream-->", "/sdcard does not exist");
			return result;
		}
		return result;
	}
	
	
	
	
	//--------------------------------------------
	/**
	 * returns the email message content which is taken from a assets text file
	 * "email_message.txt"
	 * 
	 * @return the message, or an empty string if it could not be read
	 */
	public static String emailMessageContent(Context context) {

		// Any failure, including the rethrown IOException, is swallowed by the outer catch,
		// leaving this empty string as the result.
		String email_message = "";

		try {

			try {
				InputStream is = context.getAssets().open("email_message.txt");

				// The buffer is sized from available() and filled by a single read, then decoded
				// with the platform default charset.
				int size = is.available();

				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();

				// byte buffer into a string
				email_message = new String(buffer);

			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} catch (Throwable e) {
		}
		return email_message;
	}
	
}
