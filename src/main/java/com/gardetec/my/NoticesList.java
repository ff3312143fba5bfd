/*
 * Shows notices of type "6" in a pull-to-refresh list and opens a tapped one in WebViewActivity at
 * Urls.H5 plus the item ID. initData makes the first request, pulls reset or advance pageindex
 * before calling loadData, and Resule replaces or extends the list by page.
 */
package com.gardetec.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.gardetec.R;
import com.gardetec.adapter.NewListAdapter;
import com.gardetec.common.BaseTitleActivity;
import com.gardetec.entity.NewsListData;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.http.Urls;
import com.gardetec.utils.JsonUtil;
import com.gardetec.webview.WebViewActivity;
import com.gardetec.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告
 */
public class NoticesList extends BaseTitleActivity implements HttpResult{
	private PuToRefreshListView mListView;
	private NewListAdapter adapter;
	
	private HttpRequest httpRequest;
	private List<NewsListData> newsListDatas;
	/**
	 * Stays "", so requests carry no title filter.
	 */
	private String title = "";
	private String newTypeId = "6";  // 类别为通知公告
	/**
	 * 1-based page for the next request; refresh resets it to 1 and pull-up increases it.
	 */
	private int pageindex = 1;
	private int total = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("通知公告");
		initView();
		initData();
		setListener();
	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	private void initView() {
		mListView = getViewById(R.id.mListView);
	}

	private void initData() {
		newsListDatas = new ArrayList<NewsListData>();
		adapter = new NewListAdapter(this, newsListDatas);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this, this);
		// The first page is loaded with a progress dialog; later loads from pulls are sent without
		// one.
		loadData(true);
	}

	private void setListener() {
		mListView_onPuListener();
		mListView_onItemListener();
	}
	
	/**
	 * 单击listview中的每一项
	 */
	private void mListView_onItemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions run one ahead of newsListDatas, hence position - 1.
				NewsListData newsListData = newsListDatas.get(position - 1);
				Intent intent = new Intent(NoticesList.this,WebViewActivity.class);
				intent.putExtra("title", newsListData.getTitle());
				intent.putExtra("url", Urls.H5 + newsListData.getID());
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 下拉刷新,上拉加载相应事件
	 */
	private void mListView_onPuListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				pageindex = 1;
				loadData(false);
				mListView.setPullLoadEnabled(true);
				mListView.setHasMoreData(true);
			}

			@Override
			public void onLoad() {
				// Increased before the check, so with total 2 the pull that requests page 3 turns
				// pull-up off, and Resule ignores that page.
				pageindex++;
				loadData(false);
				if (pageindex > total) {
					mListView.setHasMoreData(false);
					mListView.setPullLoadEnabled(false);
				}
			}
		});
	}
	
	/**
	 * 获取通知公告的数据
	 */
	private void loadData(boolean showprogress) {
		httpRequest.getNews(newTypeId, title, pageindex, showprogress, 0);
	}
	
	@Override
	public void Resule(String result, int httptype) {
		Log.e("newsList", result);
		
		String result2 = JsonUtil.getString(result, "result");
		List<NewsListData> pageDatas = JsonUtil.convertJsonToList(result2,new TypeToken<List<NewsListData>>() {}.getType());
		
		// A "total" that is not a number makes Integer.parseInt throw NumberFormatException.
		total = Integer.parseInt(JsonUtil.getString(result, "total"));
		// With total 0 the list becomes the reply; page 1 replaces, pages 2 to total append, and
		// pages above total change nothing.
		if (total == 0) {  // 没有数据
			newsListDatas = pageDatas;
		}else {        // 有数据
			if (pageindex <= total) {
				if (pageindex == 1) {
					newsListDatas = pageDatas;
				}else {
					newsListDatas.addAll(pageDatas);
				}
			}
		}
		// The adapter gets the current list, since newsListDatas may have been replaced.
		adapter.setContentList(newsListDatas);
	}

	@Override
	public void dataComplete(int httptype) {
		// Ends both indicators, whichever pull started the request.
		onRefreshComplete();
	}
	
	private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

}
