/*
 * Stand-in (stubs/) for the update service SDK. register asks the address in the system property
 * "gardetec.update" for the newest build ({"versionCode", "downloadURL", "releaseNote"}) and
 * compares its version code with the app's: a newer build goes to onUpdateAvailable with the
 * reply, anything else (no address set, no answer, same or older build) to onNoUpdateAvailable.
 * The listener is called on the main thread.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PgyUpdateManager {

	public static void register(final Activity activity, final UpdateManagerListener listener) {
		final String address = System.getProperty("gardetec.update");
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				if (address != null) {
					try (InputStream in = new URL(address).openStream()) {
						String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
						int current = activity.getPackageManager()
								.getPackageInfo(activity.getPackageName(), 0).versionCode;
						if (new JSONObject(body).getInt("versionCode") > current) {
							reply = body;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				final String result = reply;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							listener.onUpdateAvailable(result);
						} else {
							listener.onNoUpdateAvailable();
						}
					}
				});
			}
		}).start();
	}
}
