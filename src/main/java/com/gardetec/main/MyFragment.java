/*
 * Runs the account and settings tab: it shows rows whose state depends on a stored login flag,
 * sends taps to other screens, clears the cache, and uses one confirmation dialog for either
 * logout or a language switch. init runs initView, then initData, then setListener, so views exist
 * before they are styled and wired. The login flag is read from MyShared "islogin" in initData and
 * again on the password row. After that, onOK and onActivityResult update the exit row and the
 * language icon. onClick records which action the dialog confirms in dialog_type, and onOK acts on
 * that value when the user accepts.
 */
package com.gardetec.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gardetec.R;
import com.gardetec.common.BaseFragment;
import com.gardetec.dialog.DialogOK;
import com.gardetec.dialog.DialogOKListener;
import com.gardetec.http.Urls;
import com.gardetec.login.Login;
import com.gardetec.main2.MainActivityMY;
import com.gardetec.my.NewsSearch;
import com.gardetec.my.NoticesList;
import com.gardetec.my.UpdatePass;
import com.gardetec.utils.DataCleanManager;
import com.gardetec.utils.MyShared;
import com.gardetec.webview.WebViewActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * MY
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, DialogOKListener, TagAliasCallback {

    /**
     * Host activity, captured in init and used as the context for every intent, dialog, toast and
     * preference call.
     */
    private Activity mainActivity;
    private LinearLayout ll_updatepass;
    private LinearLayout ll_clear;
    private LinearLayout ll_abouthelp;
    private LinearLayout ll_search;
    private LinearLayout ll_notice;
    private LinearLayout ll_exit;
    private LinearLayout ll_language;
    private DialogOK dialogexit;
    private ImageView iv_language;
    /**
     * Request code for the login screen; onActivityResult checks it before showing the logged-in
     * controls.
     */
    private static final int LOGIN = 0;
    /**
     * Which action the shared dialog confirms: 0 logs out and 1 switches language. onOK reads it
     * later, so each click sets it before show().
     */
    private int dialog_type = 0;

    @Override
    public void init() {
        // The activity must be captured first, because initData and every later handler pass it as
        // context.
        mainActivity = getActivity();
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化View视图
     */
    private void initView() {
        ll_updatepass = getViewById(R.id.ll_updatepass);
        ll_clear = getViewById(R.id.ll_clear);
        ll_abouthelp = getViewById(R.id.ll_abouthelp);
        ll_search = getViewById(R.id.ll_search);
        ll_notice = getViewById(R.id.ll_notice);
        ll_exit = getViewById(R.id.ll_exit);
        iv_language = this.getViewById(R.id.iv_language);
        ll_language = this.getViewById(R.id.ll_language);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // One dialog serves both logout and the language switch. Its title, text and dialog_type are
        // reset each time it opens.
        dialogexit = new DialogOK(mainActivity, this);
        Boolean islogin = MyShared.GetBooleanDefault(mainActivity, "islogin", false);
        // The exit row and the language icon follow the stored login flag. onOK and
        // onActivityResult later switch them the same two ways without reading the flag again.
        if (islogin) {
            ll_exit.setVisibility(View.VISIBLE);
            iv_language.setImageResource(R.drawable.image_updatepass_hanyu);
        } else {
            ll_exit.setVisibility(View.GONE);
            iv_language.setImageResource(R.drawable.image_login_mehanyu);
        }
    }

    /**
     * 监听相关事件
     */
    private void setListener() {
        ll_updatepass.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        ll_abouthelp.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        ll_exit.setOnClickListener(this);
        ll_language.setOnClickListener(this);
    }

    @Override
    public int getMainLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        super.onResume();
        getCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_abouthelp:
                Intent intent = new Intent(mainActivity, WebViewActivity.class);
                intent.putExtra("title", "APP简介");
                intent.putExtra("url", Urls.H5_abouthelp + "66");
                startActivity(intent);
                break;
            case R.id.ll_notice:
                Intent intent2 = new Intent(mainActivity, NoticesList.class);
                startActivity(intent2);
                break;
            case R.id.ll_search:
                Intent intent3 = new Intent(mainActivity, NewsSearch.class);
                startActivity(intent3);
                break;
            case R.id.ll_clear:
                clearCache();
                Toast.makeText(mainActivity, "缓存已清空", Toast.LENGTH_LONG).show();
                getCacheSize();
                break;
            case R.id.ll_updatepass:
                // The login state is read again here instead of being cached, so a logout done in
                // onOK applies at once. Logged-in users go to the password screen and others go to
                // Login.
                Boolean islogin = MyShared.GetBooleanDefault(mainActivity, "islogin", false);
                if (islogin) {
                    Intent intent5 = new Intent(mainActivity, UpdatePass.class);
                    startActivity(intent5);
                } else {
                    Intent intent6 = new Intent(mainActivity, Login.class);
                    // Started for a result so that onActivityResult can show the exit row once
                    // Login returns data.
                    startActivityForResult(intent6, LOGIN);
                }
                break;
            case R.id.ll_exit:
                // dialog_type is set before show() because onOK runs later and must know that this
                // dialog confirms logout.
                dialog_type = 0;
                dialogexit.setTitle("退出登录");
                dialogexit.setContent("确定退出吗？");
                dialogexit.show();
                break;
            case R.id.ll_language:
                dialog_type = 1;
                dialogexit.setTitle("切换语言");
                dialogexit.setContent("确定切换为蒙古语吗？");
                dialogexit.show();
                break;
            default:
                break;
        }
    }

    private void getCacheSize() {

    }

    private void clearCache() {
        DataCleanManager.clearAllCache(mainActivity);
    }

    @Override
    public void onOK() {
        if (dialog_type == 0) {
            iv_language.setImageResource(R.drawable.image_login_mehanyu);
            ll_exit.setVisibility(View.GONE);
            // Logout clears the stored flag and hides the exit row, and the language icon goes
            // back to its logged-out image.
            MyShared.SetBoolean(mainActivity, "islogin", false);
            Set<String> tags = new HashSet<String>();
            tags.add("");
            // The tag set goes to JPush with this fragment as the callback, so the outcome arrives
            // in gotResult.
            JPushInterface.setTags(mainActivity, tags, MyFragment.this);
        } else if (dialog_type == 1) {
            // Stores language "1" and restarts into MainActivityMY. Finishing the host means back
            // from the new screen does not return here.
            MyShared.SetString(mainActivity, "language", "1");
            Intent intent = new Intent(mainActivity, MainActivityMY.class);
            startActivity(intent);
            mainActivity.finish();
        }
    }

    /**
     * Cancelling either dialog changes nothing. dialog_type keeps its value until the next click
     * sets it.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-null data with request code LOGIN counts as a login; resultCode is not checked.
        // A Login screen closed without data leaves the logged-out controls as they were.
        if (data != null) {//需要处理的activity判断
            if (requestCode == LOGIN) {// 对应REQUEST_CODE,固定值
                ll_exit.setVisibility(View.VISIBLE);
                iv_language.setImageResource(R.drawable.image_updatepass_hanyu);
            }
        }

    }

    @Override
    public void gotResult(int arg0, String arg1, Set<String> arg2) {

    }
}
