/*
 * Reads the default display's metrics into a new DisplayMetrics and returns the width, then the
 * height, in pixels.
 */
package com.gardetec.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Manager {

	/**
	 * 屏幕大小，单位像素：{宽, 高}
	 */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
