/*
 * Shows the list of news categories fetched from the server and opens the matching screen for a
 * tapped category. initData builds an empty adapter and requests the list with a progress
 * indicator, and pull-to-refresh requests it again without one. HttpRequest answers through
 * Resule, which parses the categories, appends a fixed special-topics entry and gives the list to
 * the adapter. It then calls dataComplete, which ends the refresh animation. The click handler
 * reads the same newsListDatas field that Resule replaces, so taps index into the list the adapter
 * currently shows.
 */
package com.gardetec.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.gardetec.R;
import com.gardetec.adapter.NewsTypeAdapter;
import com.gardetec.common.BaseFragment;
import com.gardetec.entity.NewsTypeData;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.news.NewsList;
import com.gardetec.news.PicNewsList;
import com.gardetec.news.SpecialActivity;
import com.gardetec.utils.JsonUtil;
import com.gardetec.webview.WebViewActivity;
import com.gardetec.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * NEWS
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener, HttpResult {

    private Activity mainActivity;
    private PuToRefreshListView mListView;
    /**
     * Replaced as a whole on each response; the adapter receives the new list rather than a
     * changed copy of the old one.
     */
    private List<NewsTypeData> newsListDatas;
    private NewsTypeAdapter adapter;
    private HttpRequest httpRequest;
    /**
     * Passed to the request and handed back to the callbacks. It stays 0 here, and neither
     * callback branches on it.
     */
    private int httptype = 0;
    /**
     * Parent category value sent with every category request.
     */
    private String parent = "新闻";
    /**
     * Id given to the synthetic entry appended in Resule; the click handler recognises that entry
     * by it.
     */
    public static final String ID = "zthd";

    @Override
    public void init() {
        mainActivity = getActivity();
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化View视图
     */
    private void initView() {
        mListView = getViewById(R.id.mListView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        newsListDatas = new ArrayList<NewsTypeData>();
        adapter = new NewsTypeAdapter(mainActivity, newsListDatas);
        mListView.setAdapter(adapter);
        httpRequest = new HttpRequest(mainActivity, this);
        loadData(true);
    }

    /**
     * 监听相关事件
     */
    private void setListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoad() {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions are one ahead of the data: position 1 opens newsListDatas[0], and
                // position 3 opens element 2.
                NewsTypeData newsTypeData = newsListDatas.get(position - 1);
                // The id test comes first because the appended entry has only id and cata set;
                // getCataType would read a value Resule never sets on it.
                if (newsTypeData.getId().equals(ID)) {//专题活动
                    Intent intent = new Intent(mainActivity, SpecialActivity.class);
                    startActivity(intent);
                } else if (newsTypeData.getCataType().equals("1")) {//普通
                    if (newsTypeData.getCata().equals("图片新闻")) {//图片新闻
                        Intent intent = new Intent(mainActivity, PicNewsList.class);
                        intent.putExtra("title", newsTypeData.getCata());
                        intent.putExtra("id", newsTypeData.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mainActivity, NewsList.class);
                        intent.putExtra("title", newsTypeData.getCata());
                        intent.putExtra("id", newsTypeData.getId());
                        startActivity(intent);
                    }
                } else if (newsTypeData.getCataType().equals("2")) {//本地连接形式
                    Intent intent = new Intent(mainActivity, WebViewActivity.class);
                    intent.putExtra("title", newsTypeData.getCata());
                    intent.putExtra("url", newsTypeData.getLinkURL());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getMainLayout() {
        return R.layout.fragment_news;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 完成刷新
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        // Runs after every response, so paging stays off and further loads are never offered.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    private void loadData(boolean showprogress) {
        httpRequest.newsType(parent, showprogress, httptype);
    }

    @Override
    public void Resule(String result, int httptype) {
        String result2 = JsonUtil.getString(result, "result");
        newsListDatas = JsonUtil.convertJsonToList(result2,
                new TypeToken<List<NewsTypeData>>() {
                }.getType());
        NewsTypeData newsTypeData = new NewsTypeData();
        newsTypeData.setId(ID);
        newsTypeData.setCata("专题活动");
        // The special-topics entry always comes last, after the server's categories. It is added
        // again on each refresh because the list is rebuilt from the response.
        newsListDatas.add(newsTypeData);
        adapter.setContentList(newsListDatas);
    }

    @Override
    public void dataComplete(int httptype) {
        onRefreshComplete();
    }

}
