/*
 * Starts the splash screen from the launcher intent, lets five seconds of main-looper time pass
 * and checks which main screen it opens and which push tag set it stores, by language and login
 * flag.
 */
package com.gardetec.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.main.MainActivity;
import com.gardetec.main2.MainActivityMY;
import com.gardetec.utils.MyShared;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

public class StartUpActivityTest extends AppTestCase {

	private Intent launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(StartUpActivity.class, launcher).setup();
		// Advances the main looper by five seconds so work the splash posted with a delay runs
		// inside the test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return nextStarted();
	}

	@Test
	public void splashOpensMainActivityWithItsHomeTilesAndSetsTagsByLoginFlag() {
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// isShown is true only if the tile and every ancestor are visible, not just the tile's own
		// flag.
		assertTrue(Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.iv_service).isShown());
		// Without a login the stored tag set holds one empty string.
		assertEquals(Collections.singleton(""), app.getSharedPreferences("jpush", 0).getStringSet("tags", null));
	}

	@Test
	public void languageOneOpensMainActivityMY() {
		MyShared.SetString(app, "language", "1");
		MyShared.SetBoolean(app, "islogin", true);
		Intent next = launch();
		assertEquals(MainActivityMY.class.getName(), next.getComponent().getClassName());
		// With islogin set the tag set holds the logged-in tag.
		assertEquals(Collections.singleton("jcyuser"), app.getSharedPreferences("jpush", 0).getStringSet("tags", null));
	}
}
