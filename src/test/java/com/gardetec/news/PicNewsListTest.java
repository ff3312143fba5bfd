/*
 * Tests the two image pagers: PicNewsList fetches a category's picture news and shows a page
 * counter, a per-picture title and a header that a tap on the picture hides and shows;
 * PicNewsListM gets a folder address and image names in its intent and loads each picture. Waits
 * go through idleUntil because data and pictures arrive after setup.
 */
package com.gardetec.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class PicNewsListTest extends AppTestCase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pagerCountsPicturesShowsTitlesAndTapTogglesHeader() throws Exception {
		Intent intent = new Intent(app, PicNewsList.class).putExtra("title", "图片新闻").putExtra("id", "2");
		Activity activity = Robolectric.buildActivity(PicNewsList.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.vp_pic);
		// The counter reads current page over total, so 1/3 means three picture news in category
		// 2.
		idleUntil(() -> text(activity, R.id.tv_page).equals("1/3"));
		// The title line joins the screen title with the current picture's title.
		assertEquals("图片新闻：检察开放日", text(activity, R.id.tv_title));

		// Changing page updates counter and title at once, with no idling needed.
		pager.setCurrentItem(1);
		assertEquals("2/3", text(activity, R.id.tv_page));
		assertEquals("图片新闻：法治宣传", text(activity, R.id.tv_title));

		// A tap on the image of the first attached page toggles the header bar and the title line
		// together, and a second tap restores both.
		View picture = pager.getChildAt(0).findViewById(R.id.image_detail);
		picture.performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.rl_title).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_title).getVisibility());
		picture.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_title).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title).getVisibility());

		activity.findViewById(R.id.m_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void imagePagerLoadsServerUrlPlusEachPath() throws Exception {
		Intent intent = new Intent(app, PicNewsListM.class).putExtra("serverURL", Urls.server + "/img/")
				.putExtra("mDetails", new ArrayList<String>(Arrays.asList("a.png", "b.png")));
		Activity activity = Robolectric.buildActivity(PicNewsListM.class, intent).setup().get();
		// The counter is set from the intent's list during setup, before any image loads.
		assertEquals("1/2", text(activity, R.id.tv_page));
		ViewPager pager = activity.findViewById(R.id.vp_pic);
		// Both pages must be attached, then each page's progress view must be hidden once its load
		// has ended.
		idleUntil(() -> pager.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			// page is declared inside the loop, so each lambda captures its own page.
			View page = pager.getChildAt(i);
			idleUntil(() -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
		}
	}
}
