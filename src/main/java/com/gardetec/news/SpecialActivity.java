/*
 * Lists the topic categories fetched from the server and opens each one as either a news list or a
 * web page. initData requests the categories under the fixed parent value with this activity as
 * the HttpRequest callback. Resule replaces the adapter's content with the parsed NewsTypeData
 * rows, and dataComplete ends the refresh and turns off load-more, so pull-to-refresh is the only
 * way to reload.
 */
package com.gardetec.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.gardetec.R;
import com.gardetec.adapter.SpecialAactivityAdapter;
import com.gardetec.common.BaseTitleActivity;
import com.gardetec.entity.NewsTypeData;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.utils.JsonUtil;
import com.gardetec.webview.WebViewActivity;
import com.gardetec.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends BaseTitleActivity implements HttpResult{
	
	private PuToRefreshListView mListView;
	private HttpRequest httpRequest;
	private List<NewsTypeData> specialdatas;
	private SpecialAactivityAdapter adapter;
	/**
	 * Parent category name sent with every request.
	 */
	private String parent = "专题";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("专题活动");
		initView();
		initData();
		setListener();
	}
	private void initView() {
		mListView = getViewById(R.id.mListView);
	}
	private void initData() {
		specialdatas = new ArrayList<NewsTypeData>();
		adapter = new SpecialAactivityAdapter(this, specialdatas);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this,this);
		loadData(true);
	}
	private void loadData(boolean showprogress) {
		httpRequest.newsType(parent,showprogress,0);
		
	}
	private void setListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
			
			@Override
			public void onRefresh() {
				// Reloads the whole category list; there is no paging.
				loadData(false);
			}
			
			@Override
			public void onLoad() {
				
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is one ahead of the data index, so position 1 reads the first
				// category.
				NewsTypeData specialdata = specialdatas.get(position-1);
				//判斷是新聞還是連接
				if (specialdata.getCataType().equals("1")) {
					Intent intent =new Intent(SpecialActivity.this,NewsList.class);
					intent.putExtra("title",specialdata.getCata());
					intent.putExtra("id",specialdata.getId());
					startActivity(intent);
				} else if (specialdata.getCataType().equals("2")) {
					Intent intent =new Intent(SpecialActivity.this,WebViewActivity.class);
					intent.putExtra("title",specialdata.getCata());
					intent.putExtra("url",specialdata.getLinkURL());
					startActivity(intent);
				}
				
			}
		});
	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}
	@Override
	public void Resule(String result, int httptype) {
		String resultStr = JsonUtil.getString(result, "result");
		// Each response replaces the whole list, so a refresh never duplicates rows.
		specialdatas = JsonUtil.convertJsonToList(resultStr, new TypeToken<List<NewsTypeData>>(){}.getType());
		adapter.setContentList(specialdatas);
	}
	
	@Override
	public void dataComplete(int httptype) {
		onRefreshComplete();
	}
	
	private void onRefreshComplete() {
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
		// Load-more is turned off after every response because onLoad has nothing to fetch.
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
	}

}
