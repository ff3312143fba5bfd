/*
 * Shows one web page inside the app. onCreate sets the title from the "title" extra, then initView
 * finds the WebView and the progress bar, then initData configures and loads. initView must come
 * first, because the progress callback writes to pb. The chrome client hides the bar at 100 and
 * shows it again whenever a later load reports less.
 */
package com.gardetec.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gardetec.R;
import com.gardetec.common.BaseTitleActivity;

/**
 * 网页：标题来自"title"，加载"url"，加载时显示进度条
 */
public class WebViewActivity extends BaseTitleActivity {
	private WebView mWebView;
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		initView();
		initData();
	}

	@Override
	public int getMainLayout() {
		return R.layout.webview;
	}

	private void initView() {
		mWebView = getViewById(R.id.mWebView);
		pb = getViewById(R.id.pb);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);
				pb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		// The page is loaded last, after both clients are set, so the first progress callbacks
		// already reach the bar.
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
