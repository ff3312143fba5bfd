/*
 * Checks the news list screen opened with a title and a category id: the header shows the title,
 * rows load in pages until the server's total is reached, a pull-down goes back to the first page,
 * and rows open a web page or, in language 1, the image pager with the row's pictures.
 */
package com.gardetec.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.Urls;
import com.gardetec.utils.MyShared;
import com.gardetec.webview.WebViewActivity;
import com.gardetec.widget.PuToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class NewsListTest extends AppTestCase {

	/**
	 * Builds NewsList with the same title and id extras the news tab passes, asserts the header
	 * shows the title and returns the list for paging.
	 */
	private PuToRefreshListView open(String title, String id) {
		Intent intent = new Intent(app, NewsList.class).putExtra("title", title).putExtra("id", id);
		Activity activity = Robolectric.buildActivity(NewsList.class, intent).setup().get();
		assertEquals(title, ((TextView) activity.findViewById(R.id.m_title)).getText().toString());
		return activity.findViewById(R.id.mListView);
	}

	@Test
	public void pagesLoadUpToTheTotalAndRowsOpenTheDetailPage() throws Exception {
		PuToRefreshListView list = open("检察要闻", "1");
		// 22 news in pages of 20, between the header and the footer
		idleUntil(() -> list.getAdapter().getCount() == 22);
		// The second page adds the remaining 2 news, so 22 + 2 = 24 rows.
		pullUp(list);
		idleUntil(() -> list.getAdapter().getCount() == 24);
		TextView footer = list.getRootView().findViewById(R.id.tvMsg);
		// A further pull-up finds no page left, so the footer switches to the all-loaded text and
		// the count stays 24.
		pullUp(list);
		idleUntil(() -> footer.getText().toString().equals("已加载全部数据"));
		assertEquals(24, list.getAdapter().getCount());

		// A refresh reloads only the first page, dropping back from 24 to 22 rows.
		pullDown(list);
		idleUntil(() -> list.getAdapter().getCount() == 22);

		// Position 2 is the second news item; its detail address is the H5 prefix plus its id.
		list.performItemClick(null, 2, 2);
		Intent detail = nextStarted();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("检察要闻第2期", detail.getStringExtra("title"));
		assertEquals(Urls.H5 + "2", detail.getStringExtra("url"));
	}

	@Test
	public void mongolianRowsOpenTheirImages() throws Exception {
		MyShared.SetString(app, "language", "1");
		PuToRefreshListView list = open("微信", "7");
		idleUntil(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(null, 1, 1);
		Intent pictures = nextStarted();
		assertEquals(PicNewsListM.class.getName(), pictures.getComponent().getClassName());
		// The image folder and the row's image names are handed over as two separate extras.
		assertEquals(Urls.server + "/img/", pictures.getStringExtra("serverURL"));
		assertEquals(Arrays.asList("a.png", "b.png"), pictures.getSerializableExtra("mDetails"));
	}
}
