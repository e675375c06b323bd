package com.galriza.fbconnect;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Stand-in for Facebook Connect's permission screen: shows the permissions of the "permissions"
 * extra; allow grants them to the signed-in user and finishes with result code 1, don't allow
 * finishes with RESULT_CANCELED.
 */
public class FBPermissionActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String[] permissions = getIntent().getStringArrayExtra("permissions");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("Allow this app: " + TextUtils.join(", ", permissions) + "?");
		layout.addView(text);
		Button allow = new Button(this);
		allow.setText("Allow");
		allow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (FBSession.getSession() != null && FBSession.getSession().getUid() != null) {
					FBSession.sGranted.addAll(Arrays.asList(permissions));
					setResult(RESULT_FIRST_USER);
				}
				finish();
			}
		});
		layout.addView(allow);
		Button deny = new Button(this);
		deny.setText("Don't allow");
		deny.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		layout.addView(deny);
		setContentView(layout);
	}
}
