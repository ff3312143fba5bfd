/*
 * Stand-in (stubs/) for the update service SDK's listener. The download goes through Android's
 * own DownloadManager.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.pgyersdk.javabean.AppBean;

/**
 * Update-check callbacks; helpers parse the reply with Gson and enqueue its download.
 */
public abstract class UpdateManagerListener {

	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	public static AppBean getAppBeanFromString(String result) {
		return new Gson().fromJson(result, AppBean.class);
	}

	public static void startDownloadTask(Activity activity, String downloadURL) {
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(new DownloadManager.Request(Uri.parse(downloadURL)));
	}
}
