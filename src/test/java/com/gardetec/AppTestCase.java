package com.gardetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackendStub;

import com.gardetec.http.Urls;
import com.gardetec.login.Login;
import com.gardetec.widget.PuToRefreshListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app in Robolectric against the backend stand-in at the gardetec.server address. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Application app;

	@Before
	public void startBackend() throws Exception {
		BackendStub.start(URI.create(Urls.server).getPort());
		app = RuntimeEnvironment.getApplication();
		// requests run as they are made, so their replies come in the order they were asked for
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// a phone's screen is used by touch
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
	}

	/** Runs the main looper until done holds, while image loads and the update check run on their threads. */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		boolean ok = done.getAsBoolean();
		for (int i = 0; i < 500 && !ok; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	/** The next activity that the app starts, once its request or timer has run. */
	protected Intent awaitStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	/** Scrolls a pull list to its top, drags it down well past its header's height and lets go. */
	protected static void pullDown(AbsListView list) {
		for (int i = 0; i < 50 && list.canScrollList(-1); i++) {
			list.scrollListBy(-list.getHeight());
		}
		drag(list, 350);
	}

	/** Drags a view down by distance pixels, a frame at a time, and lets go. */
	protected static void drag(View view, int distance) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int moved = 0; moved < distance;) {
			moved = Math.min(distance, moved + 50);
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 10 + moved, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
	}

	/** Scrolls a pull list to its end and lets it settle there, which asks for the next page. */
	protected static void pullUp(PuToRefreshListView list) {
		for (int i = 0; i < 50 && list.canScrollList(1); i++) {
			list.scrollListBy(list.getHeight());
		}
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Types phone and password into the login screen and taps login. */
	protected static Login login(String phone, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}
}
