/*
 * Opens the special-topics screen and checks that its topics render as pictures with a set height,
 * and that one topic opens a news list of its category while another opens a web page.
 */
package com.gardetec.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.Urls;
import com.gardetec.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SpecialActivityTest extends AppTestCase {

	@Test
	public void topicsShowAsPicturesAndOpenNewsListOrWebPage() throws Exception {
		Activity activity = Robolectric.buildActivity(SpecialActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.mListView);
		// Four rows: two topics plus the header and footer.
		idleUntil(() -> list.getAdapter().getCount() == 4);
		ImageView picture = list.getAdapter().getView(1, null, list).findViewById(R.id.iv_photo);
		// Waits until the image holds a drawable not created from img_defaut, that is, the
		// downloaded picture.
		idleUntil(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.img_defaut);
		// The adapter gives the picture an explicit positive height.
		assertTrue(picture.getLayoutParams().height > 0);

		list.performItemClick(null, 1, 1);
		Intent news = nextStarted();
		assertEquals(NewsList.class.getName(), news.getComponent().getClassName());
		assertEquals("8", news.getStringExtra("id"));

		list.performItemClick(null, 2, 2);
		Intent page = nextStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(Urls.H5 + "62", page.getStringExtra("url"));
	}
}
