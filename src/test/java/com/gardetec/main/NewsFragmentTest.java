/*
 * Drives the news tab of both main screens under Robolectric and checks its category list: which
 * screen and extras each row's tap starts, that a pull-down refresh ends with the same six adapter
 * rows, and that a row view recycled from the special-topics row is restored. Each test opens the
 * tab by clicking R.id.ll_news, runs the main looper's pending tasks, then waits through idleUntil
 * for the rows before asserting.
 */
package com.gardetec.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.entity.NewsTypeData;
import com.gardetec.http.Urls;
import com.gardetec.main2.MainActivityMY;
import com.gardetec.news.NewsList;
import com.gardetec.news.PicNewsList;
import com.gardetec.news.SpecialActivity;
import com.gardetec.utils.MyShared;
import com.gardetec.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsFragmentTest extends AppTestCase {

	/**
	 * Clicks the row at position, passing it as both position and id, and returns what nextStarted
	 * gives after the click; position 0 is the header, so category rows start at 1.
	 */
	private Intent tap(ListView list, int position) {
		list.performItemClick(null, position, position);
		return nextStarted();
	}

	@Test
	public void categoriesOfNewsWithSpecialTopicsRowOpenTheirScreens() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ll_news).performClick();
		// Runs the tasks the tab click posted to the main looper, so the news list is in place
		// before mListView is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.mListView);
		// 新闻's three categories and the appended row, between the header and the footer
		idleUntil(() -> list.getAdapter().getCount() == 6);
		// Position 4 is the row appended after the three categories at positions 1 to 3.
		assertEquals("专题活动", ((NewsTypeData) list.getItemAtPosition(4)).getCata());

		Intent news = tap(list, 1);
		assertEquals(NewsList.class.getName(), news.getComponent().getClassName());
		assertEquals("检察要闻", news.getStringExtra("title"));
		assertEquals("1", news.getStringExtra("id"));
		Intent pictures = tap(list, 2);
		assertEquals(PicNewsList.class.getName(), pictures.getComponent().getClassName());
		assertEquals("2", pictures.getStringExtra("id"));
		// The third category opens a web page rather than a list, with the H5 prefix plus the id
		// 60 as its address.
		Intent page = tap(list, 3);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(Urls.H5 + "60", page.getStringExtra("url"));
		assertEquals(SpecialActivity.class.getName(), tap(list, 4).getComponent().getClassName());

		// The refreshing tip shows at once and the test waits for the idle text to return; the
		// count must still be 6, so a refresh replaces the rows instead of appending the
		// categories a second time.
		pullDown(list);
		TextView tips = activity.findViewById(R.id.refresh_tips);
		assertEquals("正在刷新...", tips.getText().toString());
		idleUntil(() -> tips.getText().toString().equals("下拉刷新"));
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void mongolianRowReusedFromTheSpecialTopicsRowGetsItsTitleAndImageSizeBack() throws Exception {
		// Language 1 is stored before the screen is built, so the language choice is read at
		// setup.
		MyShared.SetString(app, "language", "1");
		Activity activity = Robolectric.buildActivity(MainActivityMY.class).setup().get();
		activity.findViewById(R.id.ll_news).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.mListView);
		idleUntil(() -> list.getAdapter().getCount() == 6);
		// The wrapped adapter is read directly so getView positions count only data rows: 0 is the
		// first category and 3 the special-topics row.
		Adapter types = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View fresh = types.getView(0, null, list);
		// The special-topics row view is passed back as convertView for a category, so the adapter
		// must undo what that row changed: the title is visible again and the image height equals
		// that of a freshly inflated row.
		View reused = types.getView(0, types.getView(3, null, list), list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_title).getVisibility());
		assertEquals(fresh.findViewById(R.id.iv_photo).getLayoutParams().height,
				reused.findViewById(R.id.iv_photo).getLayoutParams().height);
	}
}
