package com.galriza.fbconnect;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Facebook Connect's REST request: Facebook's API can't be had here, so the calls
 * are answered from the stand-in session's state. "facebook.fql.query" answers a query on one
 * user's row of the user or permissions table, "Stream.publish" keeps the message; anything else,
 * and any call while signed out, fails. The delegate hears back on the main thread.
 */
public class FBRequest
{
	private static final Pattern FQL = Pattern.compile(
			"select\\s+([\\w,\\s]+?)\\s+from\\s+(user|permissions)\\s+where\\s+uid\\s*==?\\s*(\\d+)",
			Pattern.CASE_INSENSITIVE);

	private final FBRequestDelegate mDelegate;

	public static abstract class FBRequestDelegate
	{
		public abstract void requestDidLoad(FBRequest request, Object response);

		public void requestDidFailWithError(FBRequest request, Throwable error)
		{
			Log.e("FBRequest", "request failed", error);
		}
	}

	private FBRequest(FBRequestDelegate delegate)
	{
		mDelegate = delegate;
	}

	public static FBRequest request()
	{
		return new FBRequest(null);
	}

	public static FBRequest requestWithDelegate(FBRequestDelegate delegate)
	{
		return new FBRequest(delegate);
	}

	public void call(String method, Map<String, String> params)
	{
		Object result;
		Throwable error = null;
		try {
			FBSession session = FBSession.getSession();
			if (session == null || session.getUid() == null)
				throw new IllegalStateException("Not signed in");
			if ("facebook.fql.query".equals(method))
				result = query(session.getUid(), params.get("query"));
			else if ("Stream.publish".equals(method))
				result = publish(params.get("message"), params.get("attachment"));
			else
				throw new IllegalArgumentException("Unknown method " + method);
		} catch (Exception e) {
			result = null;
			error = e;
		}
		reply(result, error);
	}

	private static JSONArray query(long uid, String fql) throws JSONException
	{
		Matcher m = FQL.matcher(fql == null ? "" : fql);
		if (!m.matches())
			throw new IllegalArgumentException("Unsupported query: " + fql);
		JSONArray rows = new JSONArray();
		if (Long.parseLong(m.group(3)) != uid)
			return rows;
		JSONObject row = new JSONObject();
		for (String column : m.group(1).split(",")) {
			column = column.trim();
			if (m.group(2).equalsIgnoreCase("user") && column.equals("uid"))
				row.put(column, uid);
			else if (m.group(2).equalsIgnoreCase("user") && column.equals("name"))
				row.put(column, FBSession.USER_NAME);
			else if (m.group(2).equalsIgnoreCase("permissions"))
				row.put(column, FBSession.sGranted.contains(column) ? 1 : 0);
			else
				throw new IllegalArgumentException("Unknown column " + column);
		}
		return rows.put(row);
	}

	private static String publish(String message, String attachment) throws JSONException
	{
		if (attachment != null)
			new JSONObject(attachment);
		FBSession.sPosts.add(message);
		// The post id is made from the fixed user id and the post count; Facebook gives its own
		// id.
		return FBSession.USER_ID + "_" + FBSession.sPosts.size();
	}

	private void reply(final Object result, final Throwable error)
	{
		if (mDelegate == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (error == null)
					mDelegate.requestDidLoad(FBRequest.this, result);
				else
					mDelegate.requestDidFailWithError(FBRequest.this, error);
			}
		});
	}
}
