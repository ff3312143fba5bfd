/*
 * Shows one news category as a pull-to-refresh list and pages through it from the server. onCreate
 * reads the category id from the launching intent and asks HttpRequest for page 1, passing this
 * activity as the callback. Resule parses each response into NewsListData rows and a total page
 * count, and dataComplete ends the list's refresh and load indicators. The pull listener changes
 * pageindex before each request, and Resule reads that same field to decide between replacing and
 * appending, so the two must stay in step. A tapped row opens either a web page or the multi-image
 * viewer, chosen by the saved language setting.
 */
package com.gardetec.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.gardetec.utils.MyShared;
import com.gardetec.utils.StringUtils;
import com.gardetec.webview.WebViewActivity;
import com.gardetec.widget.PuToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsList extends BaseTitleActivity implements HttpResult{
	
	private PuToRefreshListView mListView;
	private HttpRequest httpRequest;
	private List<NewsListData> newsListDatas;
	private NewListAdapter adapter;
	
	private String newTypeId = "";   //新聞id
	private String title = "";       //新聞名稱
	/**
	 * Starts at 1; onRefresh resets it and onLoad raises it before the request is sent.
	 */
	private int pageindex = 1;          //第几页
	/**
	 * Page count from the last response; onLoad compares pageindex with it to stop further
	 * loading.
	 */
	private int total = 0;
	/**
	 * Read from MyShared in initData; "0" and "1" pick the item-click target, and any other value
	 * makes a tap do nothing.
	 */
	private String language = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This local shadows the title field, so the field stays empty and is what getNews
		// receives; the extra only sets the screen title.
		String title = getIntent().getStringExtra("title");
		setTitle(title);
		initView();
		initData();
		setListener();
	}
	
	private void initView() {
		mListView = getViewById(R.id.mListView);
	}

	private void initData() {
		language = MyShared.GetString(this, "language", "0");
		newsListDatas= new ArrayList<NewsListData>();
		adapter = new NewListAdapter(this,newsListDatas);
		mListView.setAdapter(adapter);
		httpRequest =new HttpRequest(this, this);
		newTypeId=getIntent().getStringExtra("id");
		LoadData(true);
	}
	
	private void LoadData(boolean showprogress) {
		httpRequest.getNews(newTypeId,title,pageindex,showprogress,0);
		
	}
	
	private void setListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {//刷新数据
				pageindex=1;
				LoadData(false);
				mListView.setPullLoadEnabled(true);
				mListView.setHasMoreData(true);

			}

			@Override
			public void onLoad() {//加载
				pageindex++;
				LoadData(false);
				// Example: with total 3, the load that raises pageindex to 4 still sends its
				// request, then turns off further loading, and Resule leaves the list unchanged
				// because 4 > total.
				if (pageindex>total) {
					mListView.setHasMoreData(false);
					mListView.setPullLoadEnabled(false);
				}
			}
		});
		//单项点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is one ahead of the data index, so the row at position 3 is
				// newsListDatas.get(2).
				NewsListData newsListData = newsListDatas.get(position-1);
				//判断语言
				if (language.equals("0")) {
					//跳转到固定的详情页
					Intent intent =new Intent(NewsList.this, WebViewActivity.class);
					intent.putExtra("title",newsListData.getTitle());
					intent.putExtra("url",Urls.H5+newsListData.getID());
					startActivity(intent);
				} else if (language.equals("1")) {
					//跳转到多文件展示页
					String mDetail = newsListData.getMDetail();
					String serverURL = newsListData.getServerURL();
					List<String> mDetails = new ArrayList<String>();	
					
					Log.e("mDetails",mDetails.toString());
					
					// A detail string containing | is split into several paths, so a.jpg|b.jpg
					// gives two items; otherwise the whole string, even an empty one, becomes a
					// one-item list.
					if (!TextUtils.isEmpty(mDetail)&&mDetail.indexOf("|")!=-1) {
						mDetails = StringUtils.splitStr2List(mDetail,"\\|");
					} else {
						mDetails.add(mDetail);
					}
					Intent intent = new Intent(NewsList.this, PicNewsListM.class);
					intent.putExtra("serverURL", serverURL);
					// getExtras returns a copy and is non-null here only because serverURL was
					// added first; putExtras writes the copy back with mDetails added.
					Bundle extras = intent.getExtras();
					extras.putSerializable("mDetails", (Serializable)mDetails);
					intent.putExtras(extras);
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
		List<NewsListData> pageDatas = JsonUtil.convertJsonToList(resultStr, new TypeToken<List<NewsListData>>(){}.getType());
		// total must be an integer string, or parseInt throws.
		total = Integer.parseInt(JsonUtil.getString(result, "total"));
		
		// Page 1 replaces the list so that a refresh does not duplicate rows, even when it is empty.
		// Later pages append.
		if (pageindex<=total || pageindex==1) {
			if(pageindex==1){
				newsListDatas=pageDatas;
			}else{
				newsListDatas.addAll(pageDatas);
			}
		}
		// Passed again every time because page 1 replaces newsListDatas with a new list object.
		adapter.setContentList(newsListDatas);
		
	}

	@Override
	public void dataComplete(int httptype) {
		onRefreshComplete();		
	}
	//结束刷新
	private void onRefreshComplete() {
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}
}
