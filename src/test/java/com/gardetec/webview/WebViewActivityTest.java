/*
 * Checks that the web view screen shows the title extra in its header, loads the url extra, and
 * drives its progress bar from the chrome client's progress callbacks.
 */
package com.gardetec.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends AppTestCase {

	@Test
	public void headerShowsTitleAndPageLoadsUrlWithProgress() {
		Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "APP简介")
				.putExtra("url", Urls.H5_abouthelp + "66");
		Activity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("APP简介", ((TextView) activity.findViewById(R.id.m_title)).getText().toString());
		WebView page = activity.findViewById(R.id.mWebView);
		assertEquals(Urls.H5_abouthelp + "66", shadowOf(page).getLastLoadedUrl());

		ProgressBar bar = activity.findViewById(R.id.pb);
		// The callback is called directly on the installed client, so no page has to load; 40 sets
		// the bar to 40 and leaves it visible.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// At 100 the bar is hidden.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}
}
