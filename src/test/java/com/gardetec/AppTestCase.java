package com.gardetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStub;

import com.gardetec.http.Urls;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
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
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}
}
