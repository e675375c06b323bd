/*
 * Loads the page at the ourageousapp_url string resource into a WebView built in code, which
 * becomes the whole content view.
 */
package com.torroto.the420ball;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HtmlViewActivity extends Activity {
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		WebView webView = new WebView(this);
		String str = this.getResources().getString(R.string.ourageousapp_url);
		webView.loadUrl(str);
		setContentView(webView);
	}
}
