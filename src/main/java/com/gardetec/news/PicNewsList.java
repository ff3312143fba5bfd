/*
 * Displays the pictures of one news item as swipeable full-screen pages with a page counter and a
 * title overlay. initData reads the saved language and the item id, then asks HttpRequest for the
 * picture list with this activity as callback. Resule replaces newsListDatas with the parsed
 * NewsListData rows, and setImageResources inflates one photo page per row into views.
 * MyViewPagerAdapter serves those pages by index and starts each image download through
 * imageview_Listener, so views and newsListDatas are always read at the same position. Tapping a
 * photo toggles the title bar, and the back view closes the activity.
 */
package com.gardetec.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gardetec.R;
import com.gardetec.common.BaseActivity;
import com.gardetec.entity.NewsListData;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.imageview.MaterialProgressBar;
import com.gardetec.imageview.PhotoView;
import com.gardetec.utils.JsonUtil;
import com.gardetec.utils.MyShared;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PicNewsList extends BaseActivity implements HttpResult,View.OnClickListener {
	
	private MyViewPagerAdapter adapter;
	private ViewPager mViewPager;
	private TextView tv_page;
	private TextView tv_title;
	private RelativeLayout rl_title;
	private TextView m_back;
	
	/**
	 * Shared by every page's image load; built once in initData.
	 */
	private DisplayImageOptions option;
	private List<View> views;
	private List<NewsListData> newsListDatas;
	private HttpRequest httpRequest;
	private String newTypeId = "";   //新聞id
	private String title = "";       //新聞名稱
	/**
	 * Flipped on each photo tap; true means the overlay is hidden.
	 */
	private boolean ishide = false;
	private String language = "0";
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_pic);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		mViewPager = getViewById(R.id.vp_pic);
		tv_page = getViewById(R.id.tv_page);
		tv_title = getViewById(R.id.tv_title);
		rl_title = getViewById(R.id.rl_title);
		m_back = getViewById(R.id.m_back);
	}

	private void initData() {
		newsListDatas = new ArrayList<NewsListData>();
		views = new ArrayList<View>();
		adapter = new MyViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		// Images are cached in memory and on disc, shown without scaling, and rotated by their
		// EXIF orientation.
		option = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.considerExifParams(true)
				.build();
		
		language = MyShared.GetString(this, "language","0");
		// The per-picture title shows only for language 0; language 1 hides it, and any other
		// value leaves the layout's own visibility.
		if (language.equals("0")) {
			tv_title.setVisibility(View.VISIBLE);
		} else if (language.equals("1")) {
			tv_title.setVisibility(View.GONE);
		}
		
		
		httpRequest =new HttpRequest(this, this);
		newTypeId=getIntent().getStringExtra("id");
		LoadData(true);
	}
	
	private void setListener() {
		mViewPager_Listener();
		
		m_back.setOnClickListener(this);
	}
	
	private void mViewPager_Listener() {
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// position is 0-based, so the third of five pages shows "3/5". The title lookup
				// assumes views and newsListDatas have the same length.
				tv_page.setText((position + 1) + "/" + views.size());
				tv_title.setText(newsListDatas.get(position).getTitle());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
	
	}

	private void LoadData(boolean showprogress) {
		httpRequest.getNewsPic(newTypeId,title,showprogress,0);
	}
	
	private void setImageResources() {
		for (int i = 0; i < newsListDatas.size(); i++) {
			// Views are inflated with no parent because the adapter adds them to the pager later;
			// only the click listener is attached here, and the image is loaded when the page is
			// instantiated.
			View view = getLayoutInflater().inflate(R.layout.photo_detail,null);
			PhotoView mPhotoView = getViewById(view, R.id.image_detail);
			setImageListener(mPhotoView,i);
			views.add(view);
		}
		// The counter starts on the first page, e.g. 1/4 for four pictures; the guard below avoids
		// get(0) on an empty result.
		tv_page.setText("1/" + views.size());
		if (!newsListDatas.isEmpty()) {
			tv_title.setText(newsListDatas.get(0).getTitle());
		}
		// Tells the pager that getCount has changed so it builds the new pages.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * i is captured only for the log line; every page toggles the same shared ishide flag.
	 */
	private void setImageListener(PhotoView mPhotoView,final int i) {
		mPhotoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ishide = !ishide;
				if (ishide) {
					rl_title.setVisibility(View.GONE);
					tv_title.setVisibility(View.GONE);
				} else {
					rl_title.setVisibility(View.VISIBLE);
					if (language.equals("0")) {
						tv_title.setVisibility(View.VISIBLE);
					} else if (language.equals("1")) {
						tv_title.setVisibility(View.GONE);
					}
				}
				
				Log.e("imageposition",String.valueOf(i));
			}
		});
	}

	/**
	 * Starts an asynchronous load of photo into mPhotoView with the shared options. Only
	 * onLoadingComplete acts, hiding that page's progress bar, so after a failed or cancelled load
	 * the bar stays visible.
	 */
	private void imageview_Listener(PhotoView mPhotoView,
			final MaterialProgressBar progressBar, String photo) {
		
		ImageLoader.getInstance().displayImage(photo, 
				mPhotoView, option, new ImageLoadingListener(){

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}});
	}
	
	/**
	 * Pages come straight from views, so the pager only asks for positions below views.size().
	 */
	private class MyViewPagerAdapter extends PagerAdapter{
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page that the pager destroys and later recreates passes through here again, so its
			// image is requested again with the cached options.
			container.addView(views.get(position),0);
			View view = views.get(position);
			PhotoView mPhotoView = getViewById(view, R.id.image_detail);
			MaterialProgressBar progress = getViewById(view, R.id.progress);
			mPhotoView.setFocusableInTouchMode(true);
			mPhotoView.requestFocus();
			mPhotoView.enable();  
			
			// The row sits at the same index as the view because both lists were filled in the
			// same loop.
			NewsListData newsListData = newsListDatas.get(position);
			String url = newsListData.getPicUrl();
			
			imageview_Listener(mPhotoView,progress,url);//加载图片
			
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in views and is reused when the page comes back.
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity comparison is enough.
			return view == object;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void Resule(String result, int httptype) {
		String resultStr = JsonUtil.getString(result, "result");
		// Replaces the list instead of appending; setImageResources then appends one view per new
		// row to views.
		newsListDatas = JsonUtil.convertJsonToList(resultStr, new TypeToken<List<NewsListData>>() {}.getType());
		setImageResources();
	}

	@Override
	public void dataComplete(int httptype) {
		
	}
}
