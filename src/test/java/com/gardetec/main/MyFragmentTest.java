/*
 * Checks the my tab on both main screens. myTab builds a screen and switches to the tab, confirm
 * taps a row and returns the dialog it shows, and startedClass taps a row and names the activity
 * it started. The tests cover each row's target when logged out, cache clearing, logout and
 * language switching behind a confirmation, and the MainActivityMY guide, which waits for a
 * request before opening images.
 */
package com.gardetec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.HttpResult;
import com.gardetec.http.Urls;
import com.gardetec.login.Login;
import com.gardetec.main2.MainActivityMY;
import com.gardetec.my.NewsSearch;
import com.gardetec.my.NoticesList;
import com.gardetec.news.PicNewsListM;
import com.gardetec.utils.MyShared;
import com.gardetec.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

public class MyFragmentTest extends AppTestCase {

	private static Activity myTab(Class<? extends Activity> screen) {
		Activity main = Robolectric.buildActivity(screen).setup().get();
		main.findViewById(R.id.ll_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static Dialog confirm(Activity main, int row) {
		main.findViewById(row).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static int icon(Activity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reading nextStarted after each tap keeps the intents paired with the rows that started them.
	 */
	private String startedClass(Activity main, int row) {
		main.findViewById(row).performClick();
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void rowsOpenAboutNoticesSearchAndLoginWhenLoggedOut() {
		Activity main = myTab(MainActivity.class);
		// While logged out, MainActivity shows the login icon in iv_language.
		assertEquals(R.drawable.image_login_mehanyu, icon(main, R.id.iv_language));
		main.findViewById(R.id.ll_abouthelp).performClick();
		Intent about = nextStarted();
		assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("APP简介", about.getStringExtra("title"));
		assertEquals(Urls.H5_abouthelp + "66", about.getStringExtra("url"));
		assertEquals(NoticesList.class.getName(), startedClass(main, R.id.ll_notice));
		assertEquals(NewsSearch.class.getName(), startedClass(main, R.id.ll_search));
		assertEquals(Login.class.getName(), startedClass(main, R.id.ll_updatepass));
	}

	@Test
	public void clearCacheRemovesTheCacheFiles() throws Exception {
		// A file inside a subdirectory of the cache checks that clearing recurses.
		File cached = new File(app.getCacheDir(), "uil-images/picture");
		cached.getParentFile().mkdirs();
		new FileWriter(cached).append("png").close();
		// Clearing acts at once, with no confirmation dialog.
		myTab(MainActivityMY.class).findViewById(R.id.ll_clear).performClick();
		assertFalse(cached.exists());
		assertEquals("缓存已清空", lastToast());
	}

	@Test
	public void logoutOnlyAfterConfirming() {
		// islogin is set before the screen is built, so the exit row is shown from the start.
		MyShared.SetBoolean(app, "islogin", true);
		Activity main = myTab(MainActivity.class);
		Dialog dialog = confirm(main, R.id.ll_exit);
		// Cancel leaves both the login state and the exit row unchanged.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertTrue(MyShared.GetBooleanDefault(app, "islogin", false));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_exit).getVisibility());

		confirm(main, R.id.ll_exit).findViewById(R.id.btn_ok).performClick();
		assertFalse(MyShared.GetBooleanDefault(app, "islogin", false));
		assertEquals(View.GONE, main.findViewById(R.id.ll_exit).getVisibility());
		assertEquals(R.drawable.image_login_mehanyu, icon(main, R.id.iv_language));
		// On logout the push tags become a set holding a single empty string.
		assertEquals(Collections.singleton(""), app.getSharedPreferences("jpush", 0).getStringSet("tags", null));

		MyShared.SetBoolean(app, "islogin", true);
		Activity mongolian = myTab(MainActivityMY.class);
		confirm(mongolian, R.id.ll_exit).findViewById(R.id.btn_ok).performClick();
		assertFalse(MyShared.GetBooleanDefault(app, "islogin", false));
		assertEquals(View.GONE, mongolian.findViewById(R.id.ll_exit).getVisibility());
		// On MainActivityMY the logged-out icon sits in iv_updatepass instead of iv_language.
		assertEquals(R.drawable.image_login_mengyu, icon(mongolian, R.id.iv_updatepass));
	}

	@Test
	public void languageSwitchAfterConfirmingOpensTheOtherMainScreen() {
		Activity main = myTab(MainActivity.class);
		// Confirming stores language "1", starts MainActivityMY and finishes the current screen;
		// doing the same from MainActivityMY stores "0" and goes back.
		confirm(main, R.id.ll_language).findViewById(R.id.btn_ok).performClick();
		assertEquals("1", MyShared.GetString(app, "language"));
		assertEquals(MainActivityMY.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());

		Activity mongolian = myTab(MainActivityMY.class);
		confirm(mongolian, R.id.ll_language).findViewById(R.id.btn_ok).performClick();
		assertEquals("0", MyShared.GetString(app, "language"));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(mongolian.isFinishing());
	}

	@Test
	public void mongolianGuideOpensTheImagesOfType41() throws Exception {
		Activity main = myTab(MainActivityMY.class);
		main.findViewById(R.id.ll_abouthelp).performClick();
		// The guide waits for a request first, so awaitStarted idles until the intent arrives.
		Intent guide = awaitStarted();
		assertEquals(PicNewsListM.class.getName(), guide.getComponent().getClassName());
		// The reply for this type yields a single image name.
		assertEquals(Collections.singletonList("c.png"), guide.getSerializableExtra("mDetails"));

		// with no news of type 41 the guide opens nothing
		Fragment my = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_view);
		((HttpResult) my).Resule("{\"error\":\"0\",\"result\":[]}", 0);
		// An empty result list holds no item of type 41, so nothing starts.
		assertNull(nextStarted());
	}
}
