/*
 * Loads the notices list, checks a row's title as the adapter renders it, and checks that tapping
 * a row starts the web view with that notice's title and detail address.
 */
package com.gardetec.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.Urls;
import com.gardetec.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticesListTest extends AppTestCase {

	@Test
	public void noticesOpenTheirDetailPage() throws Exception {
		Activity activity = Robolectric.buildActivity(NoticesList.class).setup().get();
		ListView list = activity.findViewById(R.id.mListView);
		idleUntil(() -> list.getAdapter().getCount() == 5);
		// Rendering row 1 through the adapter checks the title binding without depending on the
		// list having laid that row out.
		assertEquals("关于开展检察开放日活动的通知", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.tv_title)).getText().toString());

		// The tapped row's title and id reach the web view as its title extra and the H5 address.
		list.performItemClick(null, 3, 3);
		Intent detail = nextStarted();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("关于公布举报电话的通知", detail.getStringExtra("title"));
		assertEquals(Urls.H5 + "62", detail.getStringExtra("url"));
	}
}
