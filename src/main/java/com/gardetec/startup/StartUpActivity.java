/*
 * Shows the startup layout, then after five seconds sets the push tags from the stored login flag
 * and opens the main screen picked by the stored language code before finishing itself. The
 * delayed task is posted to a handler owned by the activity, which is why onDestroy can cancel it.
 */
package com.gardetec.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.gardetec.R;
import com.gardetec.main.MainActivity;
import com.gardetec.main2.MainActivityMY;
import com.gardetec.utils.MyShared;

import java.util.HashSet;
import java.util.Set;

public class StartUpActivity extends Activity {

	private Handler handler = new Handler();
	private static final long DELAYMILLIS = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.startup);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Defaults to false when the flag was never saved, so a first launch takes the
				// logged-out branch.
				Boolean islogin = MyShared.GetBooleanDefault(
						StartUpActivity.this, "islogin", false);
				if (islogin) {
					Set<String> tags = new HashSet<String>();
					tags.add("jcyuser");
					JPushInterface.setTags(StartUpActivity.this, tags, null);
				} else {
					Set<String> tags = new HashSet<String>();
					tags.add("");
					JPushInterface.setTags(StartUpActivity.this, tags, null);
				}

				String language = MyShared.GetString(StartUpActivity.this,
						"language", "0");

				// Only "0" and "1" are handled; any other stored value finishes the splash without
				// opening a screen.
				if (language.equals("0")) {
					Intent intent = new Intent(StartUpActivity.this, MainActivity.class);
					startActivity(intent);
				} else if (language.equals("1")) {
					Intent intent = new Intent(StartUpActivity.this, MainActivityMY.class);
					startActivity(intent);
				}

				finish();
			}

		}, DELAYMILLIS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 闪屏被关闭时不再打开主界面
		handler.removeCallbacksAndMessages(null);
	}
}
