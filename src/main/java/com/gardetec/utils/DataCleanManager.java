/*
 * Empties the app's internal and external cache directories recursively, deleting each child's
 * contents before the child, so every directory is already empty when its own delete runs.
 */
package com.gardetec.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存
 */
public class DataCleanManager {

	/**
	 * 删除内部和外部缓存目录中的所有文件
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	// 删除目录里的内容，目录本身保留
	private static void deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				deleteDir(file);
				file.delete();
			}
		}
	}
}
