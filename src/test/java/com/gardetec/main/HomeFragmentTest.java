/*
 * Taps the home tiles of both main screens. click performs the tap and returns the next started
 * intent, and assertWebPage checks that it targets WebViewActivity with the expected url and
 * title. On MainActivityMY the weixin tile instead waits for a news request and opens PicNewsListM
 * with the server URL and the image names. Feeding the fragment an empty result afterwards checks
 * that nothing opens.
 */
package com.gardetec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.home.InternetInfoList;
import com.gardetec.http.HttpResult;
import com.gardetec.http.Urls;
import com.gardetec.main2.MainActivityMY;
import com.gardetec.news.PicNewsListM;
import com.gardetec.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class HomeFragmentTest extends AppTestCase {

	/**
	 * nextStarted removes the intent from the queue, so each tap's intent must be read before the
	 * next tap.
	 */
	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return nextStarted();
	}

	private void assertWebPage(Intent intent, String url, String title) {
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
		assertEquals(title, intent.getStringExtra("title"));
	}

	@Test
	public void tilesOpenServiceHallWebPagesAndWarning() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(InternetInfoList.class.getName(), click(activity, R.id.iv_service).getComponent().getClassName());
		assertWebPage(click(activity, R.id.iv_menhu), Urls.menhu_url, "门户网站");
		assertWebPage(click(activity, R.id.iv_kehuduan), Urls.kehuduan_url, "客户端");
		assertWebPage(click(activity, R.id.iv_info), Urls.info_url, "案件信息公开");
		assertWebPage(click(activity, R.id.iv_weixin), Urls.weixin_url, "微信");
		assertWebPage(click(activity, R.id.iv_weibo), Urls.weibo_url, "微博");
		// The warning tile opens no screen and only shows a toast.
		activity.findViewById(R.id.iv_warning).performClick();
		assertEquals("该模块正在建设中...", lastToast());
	}

	@Test
	public void mongolianTilesOpenPagesAndWeixinOpensTheImagesOfType7() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivityMY.class).setup().get();
		assertEquals(InternetInfoList.class.getName(), click(activity, R.id.iv_service).getComponent().getClassName());
		assertWebPage(click(activity, R.id.iv_menhu), "http://www.portal.example/", "门户网站");
		activity.findViewById(R.id.iv_warning).performClick();
		assertEquals("该模块正在建设中...", lastToast());

		activity.findViewById(R.id.iv_weixin).performClick();
		// This tile waits for a request first, so awaitStarted idles until the intent appears.
		Intent next = awaitStarted();
		assertEquals(PicNewsListM.class.getName(), next.getComponent().getClassName());
		assertEquals(Urls.server + "/img/", next.getStringExtra("serverURL"));
		assertEquals(Arrays.asList("a.png", "b.png"), next.getSerializableExtra("mDetails"));

		// with no news of type 7 the tile opens nothing
		Fragment home = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_view);
		((HttpResult) home).Resule("{\"error\":\"0\",\"result\":[]}", 0);
		// An empty result list holds no item of type 7, so no activity starts.
		assertNull(nextStarted());
	}
}
