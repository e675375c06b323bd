package com.galriza.fbconnect;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Facebook Connect's session: Facebook's sign-in can't be had here, so one local
 * user signs in and out, the sign-in is kept in SharedPreferences for resume(), and the
 * permissions granted and the posts published are kept in this process.
 */
public class FBSession
{
	static final long USER_ID = 1000001L;
	static final String USER_NAME = "Stand-in User";
	private static final String PREFS = "fbconnect_session";

	private static FBSession sSession;
	static final Set<String> sGranted = new HashSet<String>();
	static final List<String> sPosts = new ArrayList<String>();

	private final FBSessionDelegate mDelegate;
	private Long mUid;
	FBLoginButton mLoginButton;

	public static abstract class FBSessionDelegate
	{
		public abstract void sessionDidLogin(FBSession session, Long userId);

		public abstract void sessionDidLogout(FBSession session);
	}

	private FBSession(FBSessionDelegate delegate)
	{
		mDelegate = delegate;
	}

	public static FBSession getSessionForApplication_secret(String key, String secret, FBSessionDelegate delegate)
	{
		sSession = new FBSession(delegate);
		return sSession;
	}

	public static FBSession getSessionForApplication_getSessionProxy(String key, String proxyUrl,
			FBSessionDelegate delegate)
	{
		sSession = new FBSession(delegate);
		return sSession;
	}

	static FBSession getSession()
	{
		return sSession;
	}

	/**
	 * The messages published so far, oldest first.
	 */
	public static List<String> getPosts()
	{
		return sPosts;
	}

	public Long getUid()
	{
		return mUid;
	}

	public void resume(Context context)
	{
		long uid = prefs(context).getLong("uid", 0L);
		if (uid != 0L)
			didLogin(uid);
	}

	void login(Context context)
	{
		prefs(context).edit().putLong("uid", USER_ID).commit();
		didLogin(USER_ID);
	}

	void logout(Context context)
	{
		prefs(context).edit().remove("uid").commit();
		mUid = null;
		mLoginButton.update();
		mDelegate.sessionDidLogout(this);
	}

	private void didLogin(long uid)
	{
		mUid = uid;
		if (mLoginButton != null)
			mLoginButton.update();
		mDelegate.sessionDidLogin(this, mUid);
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
