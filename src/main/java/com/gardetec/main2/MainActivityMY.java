/*
 * Main screen with three tabs, home, news and my, showing one fragment at a time in fl_view.
 * initData creates all three fragments, installs the home one and records it in mContent. Tab
 * clicks call switchContent, which hides the current fragment and adds or shows the target, so
 * each fragment keeps its state after its first display; showButton then swaps the tab icons. It
 * also registers for update checks and asks through a dialog before downloading. Leaving takes two
 * back presses within two seconds.
 */
package com.gardetec.main2;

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
import com.gardetec.main.NewsFragment;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

@SuppressLint("NewApi")
public class MainActivityMY extends FragmentActivity implements View.OnClickListener {

    private LinearLayout ll_home;
    private LinearLayout ll_news;
    private LinearLayout ll_my;
    private ImageView iv_home;
    private ImageView iv_news;
    private ImageView iv_my;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    /**
     * Built only when an update is reported; otherwise it stays null.
     */
    private DialogOK dialog_ok;

    /**
     * Fragment currently shown. switchContent both reads and updates it, so it must match what is
     * visible.
     */
    private Fragment mContent;
    private FragmentManager fragmentManager;
    private HomeFragmentMY homeFragment;
    private NewsFragment newsFragment;
    private MyFragmentMY myFragment;

    /**
     * Static reference to the most recently created instance, set in initData and cleared when it
     * is destroyed.
     */
    public static MainActivityMY instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mengyu);
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化View视图
     */
    private void initView() {
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_news = (LinearLayout) findViewById(R.id.ll_news);
        ll_my = (LinearLayout) findViewById(R.id.ll_my);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_news = (ImageView) findViewById(R.id.iv_news);
        iv_my = (ImageView) findViewById(R.id.iv_my);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        instance = this;
        homeFragment = new HomeFragmentMY();
        newsFragment = new NewsFragment();
        myFragment = new MyFragmentMY();
        fragmentManager = getSupportFragmentManager();
        // replace is used once, for the first fragment; later switches add or show instead, so
        // fragments are not created again.
        fragmentManager.beginTransaction().replace(R.id.fl_view, homeFragment).commit();
        mContent = homeFragment;
        PgyUpdateManager_Register();// 注册蒲公英更新逻辑
    }

    /**
     * 监听相关事件
     */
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
            default:
                break;
        }
    }

    /**
     * tab 0, 1 and 2 highlight home, news and my; any other value leaves the icons unchanged.
     */
    private void showButton(int tab) {
        if (tab == 0) {
            iv_home.setImageResource(R.drawable.home_click_mengyu);
            iv_news.setImageResource(R.drawable.news_normal_mengyu);
            iv_my.setImageResource(R.drawable.me_normal_mengyu);
        } else if (tab == 1) {
            iv_home.setImageResource(R.drawable.home_normal_mengyu);
            iv_news.setImageResource(R.drawable.news_click_mengyu);
            iv_my.setImageResource(R.drawable.me_normal_mengyu);
        } else if (tab == 2) {
            iv_home.setImageResource(R.drawable.home_normal_mengyu);
            iv_news.setImageResource(R.drawable.news_normal_mengyu);
            iv_my.setImageResource(R.drawable.me_click_mengyu);
        }
    }

    /**
     * 切换Fragment,同时包含添加其他的View
     */
    public void switchContent(Fragment from, Fragment to) {
        // Choosing the visible tab again does nothing. Callers pass mContent as from, so the
        // fragment hidden is the one that was showing.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment not yet added is added on its first visit; after that it is only shown,
            // keeping its views and loaded data.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fl_view, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * 蒲公英注册方法操作
     */
    private void PgyUpdateManager_Register() {
        PgyUpdateManager.register(this, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String result) {
                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(result);
                dialog_ok = new DialogOK(MainActivityMY.this, new DialogOKListener() {
                    @Override
                    public void onOK() {
                        // appBean is final so this OK handler can reach its download URL;
                        // cancelling starts no download.
                        startDownloadTask(MainActivityMY.this, appBean.getDownloadURL());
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
            // Example: a first press at t=10000 ms shows the hint and stores 10000. A press at
            // 11500, 1500 ms later, finishes. A press at 12500, 2500 ms later, shows the hint
            // again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is always consumed here, so the default handler never finishes the activity
            // itself.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only while the static field still points here keeps a newer instance, already
        // stored by its initData, from being cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
