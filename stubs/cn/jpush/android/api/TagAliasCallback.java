/*
 * Stand-in (stubs/) for the push service SDK's tag callback: JPushInterface.setTags answers it.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int responseCode, String alias, Set<String> tags);
}
