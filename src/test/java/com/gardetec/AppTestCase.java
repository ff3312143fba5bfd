package com.gardetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import backend.BackendStub;

import com.gardetec.http.Urls;
import com.gardetec.widget.PuToRefreshListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
	}

	/** Runs the main looper until done holds, while requests and image loads finish on their threads. */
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
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 360; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 360, 0));
	}

	/** Scrolls a pull list to its end and lets it settle there, which asks for the next page. */
	protected static void pullUp(PuToRefreshListView list) {
		for (int i = 0; i < 50 && list.canScrollList(1); i++) {
			list.scrollListBy(list.getHeight());
		}
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}
}
