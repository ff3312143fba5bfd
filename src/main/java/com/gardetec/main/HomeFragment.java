/*
 * Home tab that sizes seven image tiles to the screen width and routes each tap: one opens
 * InternetInfoList, five open WebViewActivity with a url and title from Urls, and the warning tile
 * only shows a toast. init caches the host activity first because sizing and the intents need it,
 * then finds, sizes and wires the views in that order.
 */
package com.gardetec.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardetec.R;
import com.gardetec.common.BaseFragment;
import com.gardetec.home.InternetInfoList;
import com.gardetec.http.Urls;
import com.gardetec.utils.Manager;
import com.gardetec.utils.Utils;
import com.gardetec.webview.WebViewActivity;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	private ImageView iv_service,iv_menhu,iv_info,iv_kehuduan,iv_weibo,iv_weixin,iv_warning;
	private Activity mainActivity;
	private int width = 0;
	
	@Override
	public int getMainLayout() {
		return R.layout.fragment_home;
	}

	@Override
	public void init() {
		mainActivity = getActivity();
		initView();
		initData();
		setListener();

	}

	private void initView() {
		iv_service = getViewById(R.id.iv_service);
		iv_menhu = getViewById(R.id.iv_menhu);
		iv_kehuduan = getViewById(R.id.iv_kehuduan);
		iv_info = getViewById(R.id.iv_info);
		iv_weixin = getViewById(R.id.iv_weixin);
		iv_weibo = getViewById(R.id.iv_weibo);
		iv_warning = getViewById(R.id.iv_warning);
	}

	private void initData()
	{
		int[] screenSize = Manager
				.getScreenSize(mainActivity);

		width = screenSize[0];
		
		// Three tiles span the width less 5 dp on each side at a 716:222 width-to-height ratio;
		// four sit two per row, sharing the width less three 5 dp gaps, at 356:222.
		int margin5dp = Utils.Dp2Px(mainActivity, 5f);
		// E.g. width 1080 and a 15 px margin give 1050 x 325 here after integer division, and half
		// tiles of 517 x 322.
		setImageXY(iv_service, width-margin5dp*2, (width-margin5dp*2)*222/716, margin5dp, margin5dp);
		setImageXY(iv_info, width-margin5dp*2, (width-margin5dp*2)*222/716, margin5dp, margin5dp);
		setImageXY(iv_warning, width-margin5dp*2, (width-margin5dp*2)*222/716, margin5dp, margin5dp);
		// Left-column tiles get only a left margin and right-column tiles only a right margin.
		setImageXY(iv_menhu, (width-margin5dp*3)/2, (width-margin5dp*3)/2*222/356, margin5dp, 0);
		setImageXY(iv_kehuduan, (width-margin5dp*3)/2, (width-margin5dp*3)/2*222/356, 0, margin5dp);
		setImageXY(iv_weixin, (width-margin5dp*3)/2, (width-margin5dp*3)/2*222/356, margin5dp, 0);
		setImageXY(iv_weibo, (width-margin5dp*3)/2, (width-margin5dp*3)/2*222/356, 0, margin5dp);
	}
	
	/**
	 * The top margin is always 5 dp, whatever side margins the caller passes.
	 */
	private void setImageXY(ImageView iv,int width,int height,int marginleft,int marginright)
	{
		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(width,height);  
		int margin5dp = Utils.Dp2Px(mainActivity, 5f);
		pa.setMargins(marginleft, margin5dp, marginright, 0);
		iv.setLayoutParams(pa);		
	}
	
	private void setListener() {
		iv_service.setOnClickListener(this);
		iv_menhu.setOnClickListener(this);
		iv_kehuduan.setOnClickListener(this);
		iv_info.setOnClickListener(this);
		iv_weixin.setOnClickListener(this);
		iv_weibo.setOnClickListener(this);
		iv_warning.setOnClickListener(this);
	}

	/**
	 * Every web tile passes the same two extras, url and title, for WebViewActivity to read.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_service:
			Intent intent1 = new Intent(mainActivity,InternetInfoList.class);   
			startActivity(intent1);  
			break;
		case R.id.iv_menhu:
			Intent intent4 = new Intent(mainActivity, WebViewActivity.class);
			intent4.putExtra("url", Urls.menhu_url);
			intent4.putExtra("title", "门户网站");
			startActivity(intent4);
			break;
		case R.id.iv_kehuduan:
			Intent intent5 = new Intent(mainActivity, WebViewActivity.class);
			intent5.putExtra("url", Urls.kehuduan_url);
			intent5.putExtra("title", "客户端");
			startActivity(intent5);
			break;
		case R.id.iv_info:
			Intent intent6 = new Intent(mainActivity, WebViewActivity.class);
			intent6.putExtra("url", Urls.info_url);
			intent6.putExtra("title", "案件信息公开");
			startActivity(intent6);
			break;
		case R.id.iv_weixin:
			Intent intent7 = new Intent(mainActivity, WebViewActivity.class);
			intent7.putExtra("url", Urls.weixin_url);
			intent7.putExtra("title", "微信");
			startActivity(intent7);
			break;
		case R.id.iv_weibo:
			Intent intent8 = new Intent(mainActivity, WebViewActivity.class);
			intent8.putExtra("url", Urls.weibo_url);
			intent8.putExtra("title", "微博");
			startActivity(intent8);
			break;
		case R.id.iv_warning:
			// No screen is opened for this tile.
			Toast.makeText(mainActivity, "该模块正在建设中...", Toast.LENGTH_LONG).show();
			break;
		}
	}

	
}
