/*
 * Home tab of the MY main screen: a grid of image tiles sized from the screen width, each opening
 * a web page, the internet-info list, a notice or a picture viewer. initData sizes the tiles and
 * creates the HTTP helper, and onClick routes the taps. Only the iv_weixin tile goes through the
 * network. LoadData requests news, and Resule takes the first item, splits its detail string into
 * a list and starts PicNewsListM with that list and the server URL.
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

import com.google.gson.reflect.TypeToken;
import com.gardetec.R;
import com.gardetec.common.BaseFragment;
import com.gardetec.entity.NewsListData;
import com.gardetec.home.InternetInfoList;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.news.PicNewsListM;
import com.gardetec.utils.JsonUtil;
import com.gardetec.utils.Manager;
import com.gardetec.utils.StringUtils;
import com.gardetec.utils.Utils;
import com.gardetec.webview.WebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home
 */
public class HomeFragmentMY extends BaseFragment implements View.OnClickListener,HttpResult {

    private Activity mainActivity;
    private ImageView iv_service,iv_menhu,iv_kehuduan,iv_info,iv_weixin,iv_weibo,iv_warning;
    private int width = 0;
    private HttpRequest httpRequest;
    private List<NewsListData> newsListDatas;
    /**
     * News type id sent by LoadData; its response drives the picture viewer opened from iv_weixin.
     */
    private String newTypeId = "7";

    @Override
    public void init() {
        mainActivity = getActivity();
        initView();
        initData();
        setListener();
    }

    @Override
    public int getMainLayout() {
        return R.layout.fragment_home_mengyu;
    }

    /**
     * 初始化View视图
     */
    private void initView() {
        iv_service = this.getViewById(R.id.iv_service);
        iv_menhu = this.getViewById(R.id.iv_menhu);
        iv_kehuduan = this.getViewById(R.id.iv_kehuduan);
        iv_info = this.getViewById(R.id.iv_info);
        iv_weixin = this.getViewById(R.id.iv_weixin);
        iv_weibo = this.getViewById(R.id.iv_weibo);
        iv_warning = this.getViewById(R.id.iv_warning);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        int[] screenSize = Manager.getScreenSize(mainActivity);
        width = screenSize[0];
        // All sizes are in pixels; dp_5 is the 5 dp gutter converted for this screen.
        int dp_5 = Utils.Dp2Px(mainActivity, 5);
        // Full-width tiles span the screen minus two gutters, with height in a 222:716 ratio. On a
        // 1080 px screen with dp_5 = 15, the width is 1050 and the height is 1050 * 222 / 716 =
        // 325 after integer division.
        setImageXY(iv_service, width - dp_5 * 2, (width - dp_5 * 2)
                * 222 / 716, dp_5, dp_5);
        setImageXY(iv_info, width - dp_5 * 2, (width - dp_5 * 2)
                * 222 / 716, dp_5, dp_5);
        setImageXY(iv_warning, width - dp_5 * 2, (width - dp_5 * 2)
                * 222 / 716, dp_5, dp_5);
        // Half-width tiles share a row with three gutters: (1080 - 45) / 2 = 517 px wide and 517 *
        // 222 / 356 = 322 px high. Integer division runs left to right, so the halving truncates
        // before the ratio applies. The left tile of a pair gets the left gutter and the right
        // tile the right one.
        setImageXY(iv_menhu, (width - dp_5 * 3) / 2, (width - dp_5 * 3) / 2
                * 222 / 356, dp_5, 0);
        setImageXY(iv_kehuduan, (width - dp_5 * 3) / 2, (width - dp_5 * 3) / 2
                * 222 / 356, 0, dp_5);
        setImageXY(iv_weixin, (width - dp_5 * 3) / 2, (width - dp_5 * 3) / 2
                * 222 / 356, dp_5, 0);
        setImageXY(iv_weibo, (width - dp_5 * 3) / 2, (width - dp_5 * 3) / 2
                * 222 / 356, 0, dp_5);

        newsListDatas = new ArrayList<NewsListData>();
        // Responses come back to this fragment through Resule and dataComplete.
        httpRequest = new HttpRequest(mainActivity, this);
    }

    private void setImageXY(ImageView iv, int x, int y, int left, int right) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(x, y);
        int dp_5 = Utils.Dp2Px(mainActivity, 5);
        // Every tile gets a dp_5 top margin and no bottom margin; only the side margins change
        // from call to call.
        params.setMargins(left, dp_5, right, 0);
        iv.setLayoutParams(params);
    }

    /**
     * 监听相关事件
     */
    private void setListener() {
        iv_service.setOnClickListener(this);
        iv_menhu.setOnClickListener(this);
        iv_kehuduan.setOnClickListener(this);
        iv_info.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
        iv_warning.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_service:
                Intent intent = new Intent(mainActivity, InternetInfoList.class);
                startActivity(intent);
                break;
            case R.id.iv_menhu:
                Intent intent2 = new Intent(mainActivity, WebViewActivity.class);
                intent2.putExtra("url", "http://www.portal.example/");
                intent2.putExtra("title", "门户网站");
                startActivity(intent2);
                break;
            case R.id.iv_kehuduan:
                Intent intent3 = new Intent(mainActivity, WebViewActivity.class);
                intent3.putExtra("url", "http://www.toutiao.com/m0000000000/");
                intent3.putExtra("title", "客户端");
                startActivity(intent3);
                break;
            case R.id.iv_info:
                Intent intent4 = new Intent(mainActivity, WebViewActivity.class);
                intent4.putExtra("url", "http://www.ajxxgk.jcy.cn/html/index.html");
                intent4.putExtra("title", "案件信息公开");
                startActivity(intent4);
                break;
            case R.id.iv_weixin:
                // This tile opens nothing directly; the viewer starts in Resule once the request
                // returns.
                LoadData(true);
                break;
            case R.id.iv_weibo:
                Intent intent6 = new Intent(mainActivity, WebViewActivity.class);
                intent6.putExtra("url", "http://weibo.com/u/0000000000");
                intent6.putExtra("title", "微博");
                startActivity(intent6);
                break;
            case R.id.iv_warning:
                //TODO 该功能暂不开发
                Toast.makeText(mainActivity, "该模块正在建设中...", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Only the first item is used. An empty list opens nothing.
     */
    @Override
    public void Resule(String result, int httptype) {
        String result2 = JsonUtil.getString(result, "result");
        newsListDatas = JsonUtil.convertJsonToList(result2, new TypeToken<List<NewsListData>>() {
        }.getType());
        Log.e("home", result);
        if (newsListDatas.isEmpty()) {
            return;
        }
        //TODO 目前是写死只有一条图片新闻
        NewsListData newsListData = newsListDatas.get(0);
        String mDetail = newsListData.getMDetail();
        String serverURL = newsListData.getServerURL();
        List<String> mDetails = new ArrayList<String>();
        // A detail that contains | is split into parts, so "a|b" gives [a, b]. Otherwise,
        // including when it is empty or null, the list holds the single raw value.
        if (!TextUtils.isEmpty(mDetail) && mDetail.indexOf("|") != -1) {
            mDetails = StringUtils.splitStr2List(mDetail, "\\|");
        } else {
            mDetails.add(mDetail);
        }
        Intent intent = new Intent(mainActivity, PicNewsListM.class);
        intent.putExtra("serverURL", serverURL);
        // getExtras returns a copy, which is non-null only because serverURL was put first. The
        // list is added to that copy and merged back with putExtras.
        Bundle bundle = intent.getExtras();
        // The cast holds for the ArrayList built in the else branch; the split result must also be
        // Serializable, or this throws ClassCastException.
        bundle.putSerializable("mDetails", (Serializable) mDetails);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void dataComplete(int httptype) {

    }

    private void LoadData(boolean showprogress) {
        // The trailing 0 is the httptype handed back to Resule and dataComplete.
        httpRequest.getNews(newTypeId, "", 1, showprogress, 0);
    }

}
