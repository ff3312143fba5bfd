/*
 * Searches news by a typed title and shows paged results in a pull-to-refresh list. Typing only
 * updates title and shows or hides the clear and search buttons. The search button, pull-down and
 * pull-up each call loadData, which sends newTypeId, title and pageindex through HttpRequest.
 * Replies arrive in Resule, which replaces or extends newsListDatas by page and passes it to the
 * adapter, and dataComplete then ends the list's indicators. A tapped row opens a web page or a
 * picture list, chosen by the stored language.
 */
package com.gardetec.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gardetec.R;
import com.gardetec.adapter.NewListAdapter;
import com.gardetec.common.BaseTitleActivity;
import com.gardetec.entity.NewsListData;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.http.Urls;
import com.gardetec.news.PicNewsListM;
import com.gardetec.utils.JsonUtil;
import com.gardetec.utils.MyShared;
import com.gardetec.utils.StringUtils;
import com.gardetec.webview.WebViewActivity;
import com.gardetec.widget.PuToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新新闻的搜索
 */
public class NewsSearch extends BaseTitleActivity implements HttpResult{
	private PuToRefreshListView mListView;
	private NewListAdapter adapter;
	private EditText et_search;
	private TextView tv_ok;
	private ImageView iv_delete;
	
	private HttpRequest httpRequest;
	private List<NewsListData> newsListDatas;
	private String title = "";
	private String newTypeId = ""; // 搜索为空
	/**
	 * 1-based page for the next request; refresh and a new search reset it to 1, pull-up increases
	 * it.
	 */
	private int pageindex = 1;
	/**
	 * The "total" value of the last reply; it is compared with pageindex, so it acts as a page
	 * count.
	 */
	private int total = 0;
	/**
	 * Loaded from the "language" preference in initData; "0" opens tapped rows as web pages, "1"
	 * as picture lists.
	 */
	private String language = "0";  // 默认为0,中文
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("搜索");
		initView();
		initData();
		setListener();
	}

	private void initView() {
		mListView = getViewById(R.id.mListView);
		tv_ok = getViewById(R.id.tv_ok);
		iv_delete = getViewById(R.id.iv_delete);
		et_search = getViewById(R.id.et_search);
	}

	private void initData() {
		language = MyShared.GetString(this, "language", "0");
		newsListDatas = new ArrayList<NewsListData>();
		adapter = new NewListAdapter(this,newsListDatas);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this, this);
		// The first request runs before anything is typed, so it goes out with title "".
		loadData(true);
	}

	private void setListener() {
		mListView_onPuListener();
		mListView_onItemListener();
		iv_delete_Listener();
		et_search_Listener();
		tv_ok_Listener();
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
				// A language value other than "0" or "1" makes a tap do nothing.
				if (language.equals("0")) { // 中文
					Intent intent = new Intent(NewsSearch.this,WebViewActivity.class);
					intent.putExtra("title", newsListData.getTitle());
					intent.putExtra("url", Urls.H5 + newsListData.getID());
					startActivity(intent);
				}else if (language.equals("1")) {   // 多语言
					String mDetail = newsListData.getMDetail();
					String serverURL = newsListData.getServerURL();
					List<String> mDetails = new ArrayList<String>();
					Log.e("mDetails", mDetails.toString());
					// The same split as in the guide reply: "x|y" gives two items, no "|" gives
					// one, and an empty value still gives one element.
					if (!TextUtils.isEmpty(mDetail)) {
						if (mDetail.indexOf("|")== -1) {
							mDetails.add(mDetail);
						}else {
							mDetails = StringUtils.splitStr2List(mDetail, "\\|");
						}
					}else {
						mDetails.add(mDetail);
					}
					
					Intent intent = new Intent(NewsSearch.this, PicNewsListM.class);
					intent.putExtra("serverURL", serverURL);
					// getExtras is non-null only because serverURL was put first, and the copy it
					// returns must be put back with putExtras.
					Bundle extras = intent.getExtras();
					extras.putSerializable("mDetails", (Serializable) mDetails);
					intent.putExtras(extras);
					startActivity(intent);
				}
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
				// Refresh restarts at page 1 without a progress dialog and turns pull-up back on.
				pageindex = 1;
				loadData(false);
				mListView.setPullLoadEnabled(true);
				mListView.setHasMoreData(true);
			}

			@Override
			public void onLoad() {
				// The page is increased before the check: with total 3, pulls request pages 2, 3
				// and 4, and pull-up is turned off only after the request for page 4, which Resule
				// then ignores because 4 > 3.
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
	 * 单击进行搜索
	 */
	private void tv_ok_Listener() {
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new search starts again at page 1, with loading on, as a refresh does.
				pageindex = 1;
				loadData(true);
				mListView.setPullLoadEnabled(true);
				mListView.setHasMoreData(true);
			}
		});
	}

	/**
	 * 获取搜索的数据
	 */
	private void loadData(boolean showprogress) {
		httpRequest.getNews(newTypeId, title, pageindex, showprogress, 0);
	}

	/**
	 * 单击删除搜索内容的点击事件
	 */
	private void iv_delete_Listener() {
		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting "" fires onTextChanged, which empties title and hides both buttons.
				et_search.setText("");
			}
		});
	}

	/**
	 * 获取搜索框中的内容，进行搜索
	 */
	private void et_search_Listener() {
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// title is used only by the next loadData; typing alone sends no request.
				title = s.toString();
				if (TextUtils.isEmpty(s)) {
					iv_delete.setVisibility(View.GONE);
					tv_ok.setVisibility(View.GONE);
				}else {
					iv_delete.setVisibility(View.VISIBLE);
					tv_ok.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	@Override
	public int getMainLayout() {
		return R.layout.base_listview_search;
	}

	@Override
	public void Resule(String result, int httptype) {
		Log.e("newsList", result);
		
		String result2 = JsonUtil.getString(result, "result");
		List<NewsListData> pageDatas = JsonUtil.convertJsonToList(result2,new TypeToken<List<NewsListData>>() {}.getType());
		
		// Integer.parseInt throws NumberFormatException if "total" is not a number.
		total = Integer.parseInt(JsonUtil.getString(result, "total"));
		// With total 0 the list becomes this reply; page 1 replaces the list, pages 2 to total are
		// appended, and a page above total leaves the list unchanged.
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
		// The current list is handed to the adapter each time, because newsListDatas may now be a
		// new list object.
		adapter.setContentList(newsListDatas);
	}

	@Override
	public void dataComplete(int httptype) {
		// Both indicators are ended, since either a refresh or a load may have started the
		// request.
		onRefreshComplete();
	}
	
	private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }
}
