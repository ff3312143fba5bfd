/*
 * Drives BaseAsyncTask directly. request builds an activity, runs the task with http type 3,
 * records each callback into calls, then idles until at least one callback arrives. The tests show
 * that a failed connection and a nonzero error both show a toast and only call dataComplete, while
 * a good reply calls dataComplete and then Resule.
 */
package com.gardetec.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.gardetec.AppTestCase;
import com.gardetec.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAsyncTaskTest extends AppTestCase {

	private final List<String> calls = new ArrayList<String>();

	private void request(String url, Map<String, String> map) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new BaseAsyncTask(activity, map, true, url, 3, new HttpResult() {
			@Override
			public void Resule(String result, int httptype) {
				calls.add(httptype + " " + JsonUtil.getString(result, "total"));
			}

			@Override
			public void dataComplete(int httptype) {
				calls.add("complete " + httptype);
			}
		}).execute();
		idleUntil(() -> !calls.isEmpty());
	}

	@Test
	public void noReplyToastsNoNetwork() throws Exception {
		int closed;
		// Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
		// so the request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		request("http://127.0.0.1:" + closed + "/Appservices/get.ashx?action=news", new HashMap<String, String>());
		assertEquals("当前无网络连接！", lastToast());
		assertEquals(List.of("complete 3"), calls);
	}

	@Test
	public void errorOtherThanZeroToastsAndZeroHandsTheReplyOn() throws Exception {
		request(Urls.url + "changepwd", Map.of("token", "none", "oldpassword", "1", "password", "2"));
		assertEquals("登录已失效，请重新登录", lastToast());
		assertEquals(List.of("complete 3"), calls);

		calls.clear();
		request(Urls.url + "news", Map.of("newsTypeId", "6", "title", "", "pageindex", "1", "pagecount", "2"));
		// dataComplete comes before Resule, and the second entry carries the type and the reply's
		// total field.
		assertEquals(List.of("complete 3", "3 2"), calls);
	}
}
