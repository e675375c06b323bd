package com.galriza.fbconnect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for Facebook Connect's login button: a tap signs the stand-in's user in, or out when
 * signed in, and its word says which a tap will do.
 */
public class FBLoginButton extends Button implements View.OnClickListener
{
	public enum FBLoginButtonStyle
	{
		FBLoginButtonStyleWide
	}

	private FBSession mSession;
	private FBLoginButtonStyle mStyle;

	public FBLoginButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(this);
		update();
	}

	public void setStyle(FBLoginButtonStyle style)
	{
		mStyle = style;
		update();
	}

	public void setSession(FBSession session)
	{
		mSession = session;
		session.mLoginButton = this;
		update();
	}

	public void onClick(View v)
	{
		if (mSession == null)
			return;
		// A tap signs in at once, where Facebook Connect's button opens its login dialog.
		if (mSession.getUid() == null)
			mSession.login(getContext());
		else
			mSession.logout(getContext());
	}

	void update()
	{
		boolean signedIn = mSession != null && mSession.getUid() != null;
		String word = signedIn ? "Log out" : "Log in";
		setText(mStyle == FBLoginButtonStyle.FBLoginButtonStyleWide ? word + " with Facebook" : word);
	}
}
