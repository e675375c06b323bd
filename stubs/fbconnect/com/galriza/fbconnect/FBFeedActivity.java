package com.galriza.fbconnect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Facebook Connect's feed dialog: shows the "userMessagePrompt" extra and the
 * "message" extra to edit; publish sends it with the "attachment" extra through Stream.publish
 * and finishes with RESULT_OK once published, skip finishes with RESULT_CANCELED.
 */
public class FBFeedActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView prompt = new TextView(this);
		prompt.setText(getIntent().getStringExtra("userMessagePrompt"));
		layout.addView(prompt);
		final EditText message = new EditText(this);
		message.setText(getIntent().getStringExtra("message"));
		layout.addView(message);
		Button publish = new Button(this);
		publish.setText("Publish");
		publish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("message", message.getText().toString());
				params.put("attachment", getIntent().getStringExtra("attachment"));
				FBRequest.requestWithDelegate(new FBRequest.FBRequestDelegate() {
					public void requestDidLoad(FBRequest request, Object response) {
						setResult(RESULT_OK);
						finish();
					}

					public void requestDidFailWithError(FBRequest request, Throwable error) {
						super.requestDidFailWithError(request, error);
						setResult(RESULT_CANCELED);
						finish();
					}
				}).call("Stream.publish", params);
			}
		});
		layout.addView(publish);
		Button skip = new Button(this);
		skip.setText("Skip");
		skip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		layout.addView(skip);
		setContentView(layout);
	}
}
