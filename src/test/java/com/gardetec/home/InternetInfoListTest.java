/*
 * Opens the service hall list, waits for its four categories, then taps two of them. One opens
 * NewsList with its title and id extras; the other opens WebViewActivity with a url of Urls.H5
 * followed by 61.
 */
package com.gardetec.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.Urls;
import com.gardetec.news.NewsList;
import com.gardetec.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InternetInfoListTest extends AppTestCase {

	@Test
	public void serviceCategoriesOpenNewsListOrWebPage() throws Exception {
		Activity activity = Robolectric.buildActivity(InternetInfoList.class).setup().get();
		assertEquals("网上检察服务大厅", ((TextView) activity.findViewById(R.id.m_title)).getText().toString());
		ListView list = activity.findViewById(R.id.mListView);
		// The list fills asynchronously, so the test idles until the adapter holds four rows
		// before clicking.
		idleUntil(() -> list.getAdapter().getCount() == 4);

		list.performItemClick(null, 1, 1);
		Intent news = nextStarted();
		assertEquals(NewsList.class.getName(), news.getComponent().getClassName());
		assertEquals("办事指南", news.getStringExtra("title"));
		assertEquals("4", news.getStringExtra("id"));

		list.performItemClick(null, 2, 2);
		Intent page = nextStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("案件查询", page.getStringExtra("title"));
		assertEquals(Urls.H5 + "61", page.getStringExtra("url"));
	}
}
