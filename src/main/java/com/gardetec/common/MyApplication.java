/*
 * Runs PhotoDetail.initImageLoader when the process starts, after the base Application setup in
 * super.onCreate, so the loader is ready before any screen loads images.
 */
package com.gardetec.common;

import android.app.Application;

import com.gardetec.webview.PhotoDetail;

/**
 * 启动时初始化ImageLoader，列表和图片页都用它加载图片
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PhotoDetail.initImageLoader(this);
	}
}
