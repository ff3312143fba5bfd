/*
 * Screen that lists the catalogue entries under the fixed parent value and opens whichever one is
 * tapped. onCreate sets the title, binds the pull-to-refresh list, creates an empty adapter and an
 * HttpRequest that calls back into this activity, then requests the catalogue with a progress
 * dialog. A pull refresh repeats the request without the dialog. BaseAsyncTask calls dataComplete
 * to stop the refresh indicator whenever a request finishes or is cancelled, and calls Resule with
 * the response when the server reports no error.
 */
package com.gardetec.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.gardetec.R;
import com.gardetec.adapter.NewsTypeAdapter;
import com.gardetec.common.BaseTitleActivity;
import com.gardetec.entity.NewsTypeData;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.news.NewsList;
import com.gardetec.utils.JsonUtil;
import com.gardetec.webview.WebViewActivity;
import com.gardetec.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InternetInfoList extends BaseTitleActivity implements View.OnClickListener ,HttpResult{

	
	private PuToRefreshListView mListView;
	private List<NewsTypeData> newsListDatas;
	private NewsTypeAdapter adapter;
	private HttpRequest httpRequest;
	/**
	 * Passed with each request and echoed back in the callbacks; this screen issues only one kind
	 * of request, so it stays 0.
	 */
	private int httptype = 0;
	private String parent = "服务";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("网上检察服务大厅");
		initView();
		initData();
		setListener();
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.base_listview;
	}

	private void initView()
	{
		mListView = getViewById(R.id.mListView);
	}

	private void initData()
	{
		newsListDatas = new ArrayList<NewsTypeData>();
		adapter = new NewsTypeAdapter(this, newsListDatas);
		mListView.setAdapter(adapter);
		httpRequest= new HttpRequest(this, this);
		loadData(true);
	}

	private void setListener()
	{
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener()
		{
			
			@Override
			public void onRefresh()
			{
				loadData(false);
			}
			
			@Override
			public void onLoad()
			{
			
			}
		});
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The click position is one ahead of the data index: position 1 maps to
				// newsListDatas element 0.
				NewsTypeData newsTypeData = newsListDatas.get(position-1);
				// A cataType other than "1" or "2" leaves the tap without effect.
				if (newsTypeData.getCataType().equals("1")) {
					Intent intent = new Intent(InternetInfoList.this, NewsList.class);
					intent.putExtra("title", newsTypeData.getCata());
					intent.putExtra("id", newsTypeData.getId());
					startActivity(intent);
				} else if (newsTypeData.getCataType().equals("2")) {
					Intent intent = new Intent(InternetInfoList.this, WebViewActivity.class);
					intent.putExtra("title", newsTypeData.getCata());
					intent.putExtra("url", newsTypeData.getLinkURL());
					startActivity(intent);
				}
			}
		});
	}


	@Override
	public void onClick(View v)
	{

	}
	
	private void onRefreshComplete() {
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
		// The catalogue arrives in one response, so paging is switched off after each load.
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
	}
	
	
	private void loadData(boolean showprogress)
	{
		httpRequest.newsType(parent, showprogress,httptype);
	}

	@Override
	public void Resule(String result, int httptype) {
		String result1 = JsonUtil.getString(result, "result");
		// The field is replaced rather than filled, so the click handler above indexes the same
		// list that the adapter now shows.
		newsListDatas = JsonUtil.convertJsonToList(result1, new TypeToken<List<NewsTypeData>>() {}.getType());
		adapter.setContentList(newsListDatas);
		
	}

	@Override
	public void dataComplete(int httptype) {
		onRefreshComplete();
	}
	
	
}
