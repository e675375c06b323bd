/*
 * Lets a logged-in user post a fixed wall message with an image attachment, either through a
 * prompt activity or by a direct API call. onCreate builds the session, binds the buttons and
 * resumes the session. On login, the session delegate queries the user's name and the
 * publish_stream permission, and each answer decides which buttons are visible. Most button
 * changes are posted through mHandler so they run on the thread that created it. The permission
 * activity's result can also reveal the direct-post button.
 */
package com.torroto.the420ball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galriza.fbconnect.FBFeedActivity;
import com.galriza.fbconnect.FBLoginButton;
import com.galriza.fbconnect.FBPermissionActivity;
import com.galriza.fbconnect.FBRequest;
import com.galriza.fbconnect.FBSession;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FacebookShareActivity extends Activity 
{
    private static final String LOG = "FBConnectSample";
	private static final String API_KEY    = "YOUR_API_KEY";
    private static final String API_SECRET = "YOUR_API_SECRET";
    /**
     * Null, so onCreate takes the branch that builds the session from the key and secret.
     */
    private static final String GET_SESSION_PROXY = null;
    
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on
     * PERMISSION_REQUESTCODE.
     */
    private static final int PERMISSION_REQUESTCODE = 1;
    private static final int MESSAGE_PUBLISHED      = 2;
    private TextView mLabel;
    /**
     * Created in onCreate on the UI thread; delegate callbacks post their view changes through it.
     */
    private Handler mHandler;
    private Button mPermissionButton;
    private Button mFeedButton;
    private Button mFeedDirectButton;
    private FBLoginButton mLoginButton;
    /**
     * Shared by the login button and checkPermission, which reads its uid for the query.
     */
    private FBSession mSession;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Created before the session, so it already exists when any delegate callback posts to it.
        mHandler = new Handler();
        // Create the facebook session, from a session proxy if one is configured
        if (GET_SESSION_PROXY != null) {
            mSession = FBSession.getSessionForApplication_getSessionProxy(API_KEY, GET_SESSION_PROXY, new FBSessionDelegateImpl());
        // Otherwise initialize the session with the secret
        } else
        {
        	mSession = FBSession.getSessionForApplication_secret(API_KEY, API_SECRET, new FBSessionDelegateImpl());
        }
        setContentView(R.layout.facebook);
        // Just a simple label to show the currently logged in facebook user
        mLabel = (TextView) findViewById(R.id.label);
        mPermissionButton = (Button) findViewById(R.id.permissionButton);
        mPermissionButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                askPermission();
            }
        });
        mFeedButton = (Button) findViewById(R.id.feedButton);
        mFeedButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                publishFeedWithPrompt();
            }
        });
        // This button and the above are (mostly) identical. The above uses an activity to present the user with
        // a feed dialog, this does it programatically.
        mFeedDirectButton = (Button) findViewById(R.id.feedDirectButton);
        mFeedDirectButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                publishFeed();
            }
        });
        mLoginButton = (FBLoginButton) findViewById(R.id.login);
        mLoginButton.setStyle(FBLoginButton.FBLoginButtonStyle.FBLoginButtonStyleWide);
        // Ties the login button to this session so that logging in and out reaches
        // FBSessionDelegateImpl. All views are found before resume runs, so a delegate callback
        // that follows resume finds its fields set.
        mLoginButton.setSession(mSession);
        // Resume the session
        mSession.resume(this);
    }
    
    private void askPermission() 
    {
    	Intent intent = new Intent(this, FBPermissionActivity.class);
        // Asks only for publish_stream; the answer comes back in onActivityResult under
        // PERMISSION_REQUESTCODE.
        intent.putExtra("permissions", new String[] { "publish_stream" });
        startActivityForResult(intent, PERMISSION_REQUESTCODE);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for MESSAGE_PUBLISHED matches no case and is ignored.
        switch (requestCode) 
        {
	        case PERMISSION_REQUESTCODE: 
	        {
	            // Result code 1 counts as a grant: the request button hides and the direct-post
	            // button shows. Any other code leaves both buttons as they were.
	            if (resultCode == 1) 
	            { // publish_stream granted
	                mPermissionButton.setVisibility(View.INVISIBLE);
	                mFeedDirectButton.setVisibility(View.VISIBLE);
	            }
	            break;
	        }
        }
    }
    
    private void publishFeed() 
    {
        Map<String, String> params = new HashMap<String, String>();
        // The resource strings are placed between quotes without escaping, so they must not
        // contain a quote or a backslash. With a message of Hi, the attachment reads
        // {"name":"Hi","href":link,"media":[{"type":"image","src":image,"href":link}]}.
        params.put("message", getResources().getString(R.string.post_to_wall_msg));
        // Attachment as prebuilt json
        params.put("attachment", "{" + 
                                     "\"name\":\""    + getResources().getString(R.string.post_to_wall_msg)      + "\"," +
                                     "\"href\":\""    + getResources().getString(R.string.app_store_link) + "\"," +
                                     "\"media\":["  +
                                        "{" +
                                           "\"type\":\""  + "image"     + "\"," +
                                           "\"src\":\""   + getResources().getString(R.string.post_to_wall_image_link)     + "\"," +
                                           "\"href\":\""  + getResources().getString(R.string.app_store_link) + "\"" +
                                        "}" +
                                     "]" +
                                  "}");
        // Called with no delegate, so neither success nor failure is reported back to this
        // activity.
        FBRequest.request().call("Stream.publish", params);
    }  
    
    private void publishFeedWithPrompt() 
    {
        // Passes the same attachment and message as publishFeed, plus a prompt, as extras under
        // the keys userMessagePrompt, attachment and message. The button that calls this is shown
        // on every login, without a publish_stream check.
        Intent intent = new Intent(this, FBFeedActivity.class);
        intent.putExtra("userMessagePrompt", "Example prompt");
        // Attachment as prebuilt json
        intent.putExtra("attachment", "{" + 
                                         "\"name\":\""    + getResources().getString(R.string.post_to_wall_msg)      + "\"," +
                                         "\"href\":\""    + getResources().getString(R.string.app_store_link) + "\"," +
                                         "\"media\":["  +
                                            "{" +
                                               "\"type\":\""  + "image"     + "\"," +
                                               "\"src\":\""   + getResources().getString(R.string.post_to_wall_image_link) + "\"," +
                                               "\"href\":\""  + getResources().getString(R.string.app_store_link) + "\"" +
                                            "}" +
                                         "]" +
                                      "}");
        intent.putExtra("message", getResources().getString(R.string.post_to_wall_msg));
        // The result returns under MESSAGE_PUBLISHED, which onActivityResult does not act on.
        startActivityForResult(intent, MESSAGE_PUBLISHED);
    }	

    /**
     * Receives login and logout from the session. Both paths change views only through
     * mHandler.post.
     */
    private class FBSessionDelegateImpl extends FBSession.FBSessionDelegate 
    {
        /**
         * Starts two independent queries, for permission and for the user's name, whose answers
         * can arrive in either order. The feed button is shown whatever the permission answer is.
         */
        public void sessionDidLogin(FBSession session, Long userId) 
        {
            // Make a call to check if the permission has been granted
            checkPermission();
            mHandler.post(new Runnable() {
                public void run() {
                    // Show the feed button.
                    mFeedButton.setVisibility(View.VISIBLE);
                }
            });
            // Look up the logged in user's name
            String fql = "select uid,name from user where uid == " + session.getUid();
            // The FQL text goes in as the query parameter of facebook.fql.query, using the uid of
            // the session that just logged in.
            Map<String, String> params = Collections.singletonMap("query", fql);
            FBRequest.requestWithDelegate(new FBRequestDelegateImpl()).call("facebook.fql.query", params);
        }

        /**
         * Clears the name and hides every post and permission button; the login button stays so
         * the user can log in again.
         */
        public void sessionDidLogout(FBSession session) {
            mHandler.post(new Runnable() {
                public void run() {
                    // On logout, clear the label and hide the buttons (except the login button)
                    mLabel.setText("");
                    mPermissionButton.setVisibility(View.INVISIBLE);
                    mFeedButton.setVisibility(View.INVISIBLE);
                    mFeedDirectButton.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
    
    /**
     * Called from sessionDidLogin, so mSession is already logged in and has a uid.
     * FBHasPermissionRD chooses which post button to show from the answer.
     */
    private void checkPermission() 
    {
        String fql = "select publish_stream from permissions where uid == " + mSession.getUid();
        Map<String, String> params = Collections.singletonMap("query", fql);
        FBRequest.requestWithDelegate(new FBHasPermissionRD()).call("facebook.fql.query", params);
    }
    
    /**
     * Handles the name query started in sessionDidLogin and writes the result into mLabel.
     */
    private class FBRequestDelegateImpl extends FBRequest.FBRequestDelegate 
    {
        public void requestDidLoad(FBRequest request, Object response) 
        {
            String name = null;
            if (response instanceof JSONArray) 
            {
                JSONArray rsp = (JSONArray) response;
                try {
                    // The first row holds the user. An empty array, or a row without a name,
                    // throws JSONException, which is logged while name stays null, so the label
                    // reads "Logged in as null". A response that is not an array gives the same
                    // label.
                    name = rsp.getJSONObject(0).getString("name");
                } catch (JSONException e) {
                    Log.e(LOG, "Login response error", e);
                }
            }
            mLabel.setText("Logged in as " + name);
        }

        public void requestDidFailWithError(FBRequest request, Throwable error) 
        {
            // On failure the label shows the error's text instead of a name.
            mLabel.setText(error.toString());
        }
    }
    
    /**
     * Handles the permission query. A response that is not an array, or a parse error, leaves both
     * post buttons as they were.
     */
    private class FBHasPermissionRD extends FBRequest.FBRequestDelegate 
    {
        public void requestDidLoad(FBRequest request, Object response) 
        {
            if (response instanceof JSONArray) 
            {
                JSONArray rsp = (JSONArray) response;
                try {
                    // A value of 0 means not granted, so the request-permission button is shown.
                    // Any other value, for example 1, shows the direct-post button instead.
                    int access = rsp.getJSONObject(0).getInt("publish_stream");
                    if (access == 0) 
                    {
                        mHandler.post(new Runnable() 
                        {
                            public void run() 
                            { // Show button to allow the user to request the publish_stream permission
                                mPermissionButton.setVisibility(View.VISIBLE);
                            }
                        });
                    } else 
                    { // Show button to allow the user to publish directly to the feed
                        mFeedDirectButton.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) 
                {
                    Log.e(LOG, "Permission response error", e);
                }
            }
        }
        public void requestDidFailWithError(FBRequest request, Throwable error) 
        {
            // Only defers to the base class; nothing here changes a button when the query fails.
            super.requestDidFailWithError(request, error);
        }
    }
}
