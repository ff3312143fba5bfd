/*
 * Hosts three bottom tabs (home, news, my) in one container, keeping each tab fragment alive by
 * hiding and showing it rather than replacing it. initData creates the three fragments once, puts
 * home in the container, records it in mContent, and registers the update check, whose dialog
 * calls startDownloadTask with the new version's URL on OK. The static instance exposes the live
 * activity and is cleared on destroy only if it still points to this one. Back must be pressed
 * twice within two seconds to finish.
 */
package com.gardetec.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardetec.R;
import com.gardetec.dialog.DialogOK;
import com.gardetec.dialog.DialogOKListener;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements View.OnClickListener

{
	private LinearLayout ll_home, ll_news, ll_my;
	private ImageView iv_home, iv_news, iv_my;

	private FragmentManager fragmentManager;
	private HomeFragment homeFragment;
	private NewsFragment newsFragment;
	private MyFragment myFragment;

	/**
	 * The fragment now shown; switchContent compares against it and updates it, so it must stay in
	 * step with the container.
	 */
	private Fragment mContent;

	private long mExitTime;

	public static MainActivity instance = null;

	private DialogOK dialog_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		ll_home = (LinearLayout) findViewById(R.id.ll_home);
		ll_news = (LinearLayout) findViewById(R.id.ll_news);
		ll_my = (LinearLayout) findViewById(R.id.ll_my);
		iv_home = (ImageView) findViewById(R.id.iv_home);
		iv_news = (ImageView) findViewById(R.id.iv_news);
		iv_my = (ImageView) findViewById(R.id.iv_my);
	}

	private void initData() {
		instance = this;

		homeFragment = new HomeFragment();
		newsFragment = new NewsFragment();
		myFragment = new MyFragment();
		fragmentManager = getSupportFragmentManager();
		// Home is placed with replace and so counts as added; news and my are added on their first
		// visit.
		fragmentManager.beginTransaction()
				.replace(R.id.fl_view, homeFragment).commit();
		mContent = homeFragment;


		PgyUpdateManager_Register();
	}

	private void setListener() {
		ll_home.setOnClickListener(this);
		ll_news.setOnClickListener(this);
		ll_my.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_home:
			switchContent(mContent, homeFragment);
			// showButton indexes match these cases: 0 home, 1 news, 2 my; any other value changes
			// no icon.
			showButton(0);
			break;
		case R.id.ll_news:
			switchContent(mContent, newsFragment);
			showButton(1);
			break;
		case R.id.ll_my:
			switchContent(mContent, myFragment);
			showButton(2);
			break;
		}
	}

	private void showButton(int tab) {
		if (tab == 0) {
			iv_home.setImageResource(R.drawable.home_click_hanyu);
			iv_news.setImageResource(R.drawable.news_normal_hanyu);
			iv_my.setImageResource(R.drawable.me_normal_hanyu);
		} else if (tab == 1) {
			iv_home.setImageResource(R.drawable.home_normal_hanyu);
			iv_news.setImageResource(R.drawable.news_click_hanyu);
			iv_my.setImageResource(R.drawable.me_normal_hanyu);
		} else if (tab == 2) {
			iv_home.setImageResource(R.drawable.home_normal_hanyu);
			iv_news.setImageResource(R.drawable.news_normal_hanyu);
			iv_my.setImageResource(R.drawable.me_click_hanyu);
		}
	}

	public void switchContent(Fragment from, Fragment to) {
		// Tapping the current tab does nothing; otherwise from is hidden and to is added on first
		// use or shown again, so each fragment keeps its state.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.fl_view, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	private void PgyUpdateManager_Register() {
		PgyUpdateManager.register(this,
				new UpdateManagerListener() {

					@Override
					public void onUpdateAvailable(final String result) {

						// 将新版本信息封装到AppBean中
						final AppBean appBean = getAppBeanFromString(result);
						dialog_ok = new DialogOK(MainActivity.this,
								new DialogOKListener() {
									@Override
									public void onOK() {
										// Runs only when the user confirms; cancel leaves the app
										// as it is.
										startDownloadTask(
												MainActivity.this,
												appBean.getDownloadURL());
									}

									@Override
									public void onCancel() {

									}
								});
						dialog_ok.setTitle("更新");
						dialog_ok.setContent(appBean.getReleaseNote());
						dialog_ok.show();

					}

					@Override
					public void onNoUpdateAvailable() {
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always toasts; e.g. a press 1.5 s after
			// the toast finishes, one 2.5 s after toasts again and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears instance only if no newer activity has replaced it.
		if (instance == this) {
			instance = null;
		}
	}
}
