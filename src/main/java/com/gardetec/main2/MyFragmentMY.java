/*
 * A "my" tab screen: init finds the rows, reads the login flag to set the logout row and the
 * password/login icon, then makes this fragment the click listener for every row. Clicks open
 * other screens, clear the cache, or raise one shared DialogOK whose meaning, logout or language
 * switch, is held in dialog_type until onOK runs. The guide row sends a news request through
 * HttpRequest; its reply comes back to Resule, which opens the first item's picture list in
 * PicNewsListM. A login started from here returns through onActivityResult, which restores the
 * logged-in look.
 */
package com.gardetec.main2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.gardetec.R;
import com.gardetec.common.BaseFragment;
import com.gardetec.dialog.DialogOK;
import com.gardetec.dialog.DialogOKListener;
import com.gardetec.entity.NewsListData;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.login.Login;
import com.gardetec.main.MainActivity;
import com.gardetec.my.NewsSearch;
import com.gardetec.my.NoticesList;
import com.gardetec.my.UpdatePass;
import com.gardetec.news.PicNewsListM;
import com.gardetec.utils.DataCleanManager;
import com.gardetec.utils.JsonUtil;
import com.gardetec.utils.MyShared;
import com.gardetec.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的
 */
public class MyFragmentMY extends BaseFragment implements View.OnClickListener,DialogOKListener,TagAliasCallback,HttpResult{
	private LinearLayout ll_updatepass;
	private LinearLayout ll_clear;
	private LinearLayout ll_abouthelp;
	private LinearLayout ll_search;
	private LinearLayout ll_notice;
	private LinearLayout ll_exit;
	private LinearLayout ll_language;
	private ImageView iv_updatepass;
	private ImageView iv_clear;
	private ImageView iv_abouthelp;
	private ImageView iv_search;
	private ImageView iv_notice;
	private ImageView iv_exit;
	private ImageView iv_language;
	private Activity mainActivity;
	private DialogOK dialogexit;
	/**
	 * Request code for the Login screen; onActivityResult compares against it before showing the
	 * logout row.
	 */
	private final static int LOGIN = 0;
	
	private HttpRequest httpRequest;
	private List<NewsListData> newsListDatas;
	/**
	 * Sent as the type id by LoadData; the matching reply is handled in Resule.
	 */
	private String newTypeId = "41" ;    // 类别为多语言为41
	/**
	 * Tells onOK which action the shared dialog confirms: 0 is logout, 1 is the language switch.
	 * onClick writes it just before show, so it always matches the dialog on screen.
	 */
	private int dialog_type = 0;

	@Override
	public void init() {
		mainActivity = getActivity();
		initView();
		initData();
		setListener();
	}

	private void initView() {
		ll_updatepass = getViewById(R.id.ll_updatepass);
		ll_clear = getViewById(R.id.ll_clear);
		ll_abouthelp = getViewById(R.id.ll_abouthelp);
		ll_search = getViewById(R.id.ll_search);
		ll_notice = getViewById(R.id.ll_notice);
		ll_exit = getViewById(R.id.ll_exit);
		ll_language = getViewById(R.id.ll_language);
		
		iv_abouthelp = getViewById(R.id.iv_abouthelp);
		iv_notice = getViewById(R.id.iv_notice);
		iv_search = getViewById(R.id.iv_search);
		iv_clear = getViewById(R.id.iv_clear);
		iv_updatepass = getViewById(R.id.iv_updatepass);
		iv_exit = getViewById(R.id.iv_exit);
		iv_language = getViewById(R.id.iv_language);
	}
	
	private void initData() {
		// One dialog serves both confirmations; onClick resets its title and content each time it
		// is shown.
		dialogexit = new DialogOK(mainActivity, this);
		// Login state comes from the "islogin" preference, and only a logged-in user sees the
		// logout row. Logged out, the row shows the login icon, as onOK sets it on logout.
		Boolean islogin = MyShared.GetBooleanDefault(mainActivity, "islogin", false);
		if (islogin) {
			ll_exit.setVisibility(View.VISIBLE);
			iv_updatepass.setImageResource(R.drawable.image_updatepass_mengyu);
		}else {
			ll_exit.setVisibility(View.GONE);
			iv_updatepass.setImageResource(R.drawable.image_login_mengyu);
		}
		newsListDatas = new ArrayList<NewsListData>();
		// Replies to requests made through this object arrive in Resule and dataComplete on this
		// fragment.
		httpRequest = new HttpRequest(mainActivity, this);
	}

	private void setListener() {
		ll_updatepass.setOnClickListener(this);
		ll_clear.setOnClickListener(this);
		ll_abouthelp.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		ll_notice.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		ll_language .setOnClickListener(this);
		
	}
	
	@Override
	public int getMainLayout() {
		return R.layout.fragment_my_mengyu;
	}
	
	private void LoadData(boolean showprogress) {
		// Always asks for page 1 with an empty title; showprogress is passed straight to
		// HttpRequest.
		httpRequest.getNews(newTypeId, "", 1, showprogress, 0);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		getCacheSize();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_abouthelp:  // 指南
			LoadData(true);
			break;
		case R.id.ll_notice:  // 通知
			Intent intent2 = new Intent(mainActivity, NoticesList.class);
			startActivity(intent2);
			break;
		case R.id.ll_search: // 搜索
			Intent intent3 = new Intent(mainActivity, NewsSearch.class);
			startActivity(intent3);
			break;
		case R.id.ll_clear: //清楚缓存
			clearCache();
			Toast.makeText(mainActivity, "缓存已清空", Toast.LENGTH_LONG).show();
			getCacheSize();
			break;
		case R.id.ll_updatepass: // 密码
			// The flag is read again at click time, so a login or logout since init still leads to
			// the right screen.
			Boolean islogin = MyShared.GetBooleanDefault(mainActivity, "islogin", false);
			if (islogin) {
				Intent intent5 = new Intent(mainActivity, UpdatePass.class);
				startActivity(intent5);
			}else {
				Intent intent6 = new Intent(mainActivity, Login.class);
				// Started for a result so onActivityResult can switch to the logged-in look when
				// Login returns.
				startActivityForResult(intent6, LOGIN);
			}
			break;
		case R.id.ll_exit: // 确认退出
			dialog_type = 0;
			dialogexit.setTitle("退出登录");
			dialogexit.setContent("确定退出吗？");
			dialogexit.show();
			break;
		case R.id.ll_language : // 切换语言
			dialog_type = 1;
			dialogexit.setTitle("切换语言");
			dialogexit.setContent("确定切换为汉语吗？");
			dialogexit.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取缓存
	 */
	private void getCacheSize() {
		
		
	}
	
	/**
	 * 清楚缓存
	 */
	private void clearCache() {
		DataCleanManager.clearAllCache(mainActivity);
	}
	
	
	
	@Override
	public void onOK() {
		if (dialog_type == 0) {   // 退出
			// Logout resets the view to the logged-out look and clears the "islogin" flag, then
			// sets the push tags to a set with one empty string, with this fragment as the
			// callback.
			iv_updatepass.setImageResource(R.drawable.image_login_mengyu);
			ll_exit.setVisibility(View.GONE);
			MyShared.SetBoolean(mainActivity, "islogin", false);
			Set<String> tags = new HashSet<String>();
			tags.add("");
			JPushInterface.setTags(mainActivity, tags, this);
		}else if (dialog_type == 1){  // 切换为汉语，记录状态，重新加载MainActivity，获取数据
			// finish() closes the activity hosting this fragment after the new MainActivity
			// starts, so the old screen does not stay behind it.
			MyShared.SetString(mainActivity, "language", "0");
			Intent intent = new Intent(mainActivity, MainActivity.class);
			startActivity(intent);
			mainActivity.finish();
		}
	}
	
	@Override
	public void onCancel() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A login counts only when a result Intent comes back; resultCode is not read, so a return
		// without data leaves the logged-out look.
		if (data != null) {
			if (requestCode == LOGIN) {
				ll_exit.setVisibility(View.VISIBLE);
				iv_updatepass.setImageResource(R.drawable.image_updatepass_mengyu);
			}
			
		}
	}
	
	@Override
	public void gotResult(int arg0, String arg1, Set<String> arg2) {
	}

	@Override
	public void Resule(String result, int httptype) {
		// The reply's "result" field holds the item list, parsed into NewsListData objects.
		String result2 = JsonUtil.getString(result, "result");
		newsListDatas = JsonUtil.convertJsonToList(result2,new TypeToken<List<NewsListData>>() {}.getType());
		Log.e("home", result);
		// Only the first item of the reply is used; an empty reply opens nothing.
		if (newsListDatas.isEmpty()) {
			return;
		}
		NewsListData newsListData = newsListDatas.get(0);
		String mDetail = newsListData.getMDetail();
		String serverURL = newsListData.getServerURL();
		List<String> mDetails = new ArrayList<String>();
		// A mDetail with "|" is split on it ("\\|" escapes the regex bar), e.g. "x|y" gives ["x",
		// "y"]; without "|" the whole string is one item, and an empty or null value is still
		// added as one element.
		if (!TextUtils.isEmpty(mDetail)) {
			if (mDetail.indexOf("|")== -1) {
				mDetails.add(mDetail);
			}else {
				mDetails = StringUtils.splitStr2List(mDetail, "\\|");
			}
		}else {
			mDetails.add(mDetail);
		}
		Intent intent = new Intent(mainActivity, PicNewsListM.class);
		intent.putExtra("serverURL", serverURL);
		// getExtras is non-null only because serverURL was put first; it returns a copy, so
		// putExtras is needed to merge the list back into the Intent.
		Bundle extras = intent.getExtras();
		extras.putSerializable("mDetails", (Serializable) mDetails);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public void dataComplete(int httptype) {
		
	}
	
}
