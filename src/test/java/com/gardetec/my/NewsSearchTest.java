/*
 * Exercises the news search screen: text is typed into et_search, tv_ok is tapped and the test
 * waits for the expected number of result rows, then checks what a result opens. search builds the
 * activity and sets the activity and list fields that searchAgain reuses, so searchAgain may only
 * follow a search in the same test.
 */
package com.gardetec.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.Urls;
import com.gardetec.news.PicNewsListM;
import com.gardetec.utils.MyShared;
import com.gardetec.webview.WebViewActivity;
import com.gardetec.widget.PuToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class NewsSearchTest extends AppTestCase {

	private Activity activity;
	private ListView list;

	private void search(String title, int rows) throws Exception {
		activity = Robolectric.buildActivity(NewsSearch.class).setup().get();
		list = activity.findViewById(R.id.mListView);
		searchAgain(title, rows);
	}

	private void searchAgain(String title, int rows) throws Exception {
		((EditText) activity.findViewById(R.id.et_search)).setText(title);
		activity.findViewById(R.id.tv_ok).performClick();
		// rows + 2 because the adapter count also holds the header and footer rows.
		idleUntil(() -> list.getAdapter().getCount() == rows + 2);
	}

	@Test
	public void typingShowsButtonsAndSearchFindsTitlesThatOpenTheDetailPage() throws Exception {
		search("通知", 3);
		// Text in the box makes both the clear icon and the confirm button visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ok).getVisibility());
		// Position 1 is the first result, just below the header.
		list.performItemClick(null, 1, 1);
		Intent detail = nextStarted();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(Urls.H5 + "60", detail.getStringExtra("url"));

		// Clearing the box hides both buttons again.
		activity.findViewById(R.id.iv_delete).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.iv_delete).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_ok).getVisibility());
	}

	@Test
	public void aNewSearchAfterLoadingMoreStartsAtPageOne() throws Exception {
		// An empty title matches every news item; 20 rows is a full first page and one pull-up
		// raises the total to 33, so the second page holds 13. The next search must show only its
		// 3 matches, which fails if it keeps the page index reached by loading more.
		search("", 20);
		pullUp((PuToRefreshListView) list);
		idleUntil(() -> list.getAdapter().getCount() == 33 + 2);
		searchAgain("通知", 3);
	}

	@Test
	public void mongolianResultOpensItsSingleImage() throws Exception {
		MyShared.SetString(app, "language", "1");
		// In language 1 the result opens the image pager with a one-element list of image names
		// instead of a web page.
		search("使用指南", 1);
		list.performItemClick(null, 1, 1);
		Intent pictures = nextStarted();
		assertEquals(PicNewsListM.class.getName(), pictures.getComponent().getClassName());
		assertEquals(Collections.singletonList("c.png"), pictures.getSerializableExtra("mDetails"));
	}
}
