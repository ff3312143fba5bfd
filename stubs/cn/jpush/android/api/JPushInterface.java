/*
 * Stand-in (stubs/) for the push service SDK: no push server is reached. setTags keeps the tags in
 * the app's preferences file "jpush" and answers the callback, when one is given, with success (0).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
				.putStringSet("tags", new HashSet<String>(tags)).commit();
		if (callback != null) {
			callback.gotResult(0, null, tags);
		}
	}
}
