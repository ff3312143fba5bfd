/*
 * Checks both main screens. Switching tabs swaps the fragment and the tab icons, back must be
 * pressed twice within two seconds to finish, and an update check that finds a newer build shows a
 * DialogOK whose OK queues a download. icon reads the resource an ImageView's drawable was created
 * from, and checkTabs walks news, my and home, asserting which fragment's views are shown.
 */
package com.gardetec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.dialog.DialogOK;
import com.gardetec.http.Urls;
import com.gardetec.main2.MainActivityMY;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;

public class MainActivityTest extends AppTestCase {

	private static int icon(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void checkTabs(Class<? extends Activity> screen, int newsClick, int homeNormal, int meClick) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// Home is the first tab, so iv_service is visible right after setup.
		assertTrue(activity.findViewById(R.id.iv_service).isShown());

		activity.findViewById(R.id.ll_news).performClick();
		// Fragment transactions are posted, so the main looper is idled before visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.findViewById(R.id.iv_service).isShown());
		assertTrue(activity.findViewById(R.id.mListView).isShown());
		assertEquals(newsClick, icon(activity, R.id.iv_news));
		assertEquals(homeNormal, icon(activity, R.id.iv_home));

		activity.findViewById(R.id.ll_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.ll_notice).isShown());
		assertFalse(activity.findViewById(R.id.mListView).isShown());
		assertEquals(meClick, icon(activity, R.id.iv_my));

		activity.findViewById(R.id.ll_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.iv_service).isShown());
		assertFalse(activity.findViewById(R.id.ll_notice).isShown());
	}

	@Test
	public void tabsSwitchFragmentsAndIcons() {
		checkTabs(MainActivity.class, R.drawable.news_click_hanyu, R.drawable.home_normal_hanyu, R.drawable.me_click_hanyu);
		checkTabs(MainActivityMY.class, R.drawable.news_click_mengyu, R.drawable.home_normal_mengyu, R.drawable.me_click_mengyu);
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", lastToast());
		assertFalse(activity.isFinishing());

		// Waiting past two seconds makes the next press count as a first press again, so it only
		// warns.
		Thread.sleep(2100);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(activity.isFinishing());

		// This third press follows the second within two seconds, so it finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newerBuildShowsReleaseNoteAndOkStartsDownload() throws Exception {
		// The property points the update check at the server's /update path; clearing it in
		// finally keeps later tests from seeing it.
		System.setProperty("gardetec.update", Urls.server + "/update");
		try {
			for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, MainActivityMY.class)) {
				Activity activity = Robolectric.buildActivity(screen).setup().get();
				// The check runs off the main thread, so the test idles until the dialog appears.
				idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogOK);
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertEquals("新增蒙古语版本。", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
				dialog.findViewById(R.id.btn_ok).performClick();
				ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
				assertEquals(Uri.parse(Urls.server + "/download/gardetec.apk"), shadowOf(downloads.getRequest(0)).getUri());
				// Resetting forgets this dialog, so the next loop waits for the second screen's
				// own dialog.
				ShadowDialog.reset();
			}
		} finally {
			System.clearProperty("gardetec.update");
		}
	}
}
