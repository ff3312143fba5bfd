/*
 * Shows a list of image paths, handed over by the launching intent, as swipeable full-screen pages
 * with a page counter. initData reads the mDetails list and serverURL extras that NewsList puts on
 * its intent for language 1, then setImageResources inflates one photo page per path.
 * MyViewPagerAdapter joins serverURL with the path at each position to build the image address
 * when the page is created. The screen sends no network request of its own; the title text is
 * fixed and kept hidden, and a photo tap only toggles the top bar.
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

import com.gardetec.R;
import com.gardetec.common.BaseActivity;
import com.gardetec.imageview.MaterialProgressBar;
import com.gardetec.imageview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PicNewsListM extends BaseActivity implements View.OnClickListener {
	
	private MyViewPagerAdapter adapter;
	private ViewPager mViewPager;
	private TextView tv_page;
	private TextView tv_title;
	private RelativeLayout rl_title;
	private TextView m_back;
	
	private DisplayImageOptions option;
	private List<View> views;
	/**
	 * Image paths relative to serverURL, one page each.
	 */
	private List<String> mDetails;
	
	private boolean ishide = false;
	private String serverURL = "";
	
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
		
		// Titles are never shown on this screen; the text set later stays hidden.
		tv_title.setVisibility(View.GONE);
	}

	private void initData() {
		// Replaced by the intent's list a few steps later in this method.
		mDetails = new ArrayList<String>();
		views = new ArrayList<View>();
		adapter = new MyViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		option = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.considerExifParams(true)
				.build();
		
		// Requires the intent to carry extras holding a non-null mDetails list; NewsList always
		// adds a list, with one item even when the detail string is empty.
		mDetails = (List<String>) getIntent().getExtras().getSerializable("mDetails");
		serverURL = getIntent().getStringExtra("serverURL");
		
		tv_title.setText("暂无标题");
		Log.e("mDetails",mDetails.toString());
		// Runs inside initData because the paths are already known; setListener attaches the page
		// listener afterwards.
		setImageResources();
	}
	
	private void setListener() {
		mViewPager_Listener();
		
		m_back.setOnClickListener(this);
	}
	
	private void mViewPager_Listener() {
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Example: the second of three pages shows 2/3.
				tv_page.setText((position + 1) + "/" + views.size());
				String title = "暂无标题";
				tv_title.setText(title);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
	
	}
	
	private void setImageResources() {
		for (int i = 0; i < mDetails.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.photo_detail,null);
			PhotoView mPhotoView = getViewById(view, R.id.image_detail);
			setImageListener(mPhotoView,i);
			views.add(view);
		}
		tv_page.setText("1/" + views.size());
		// Tells the pager that getCount has changed so it builds the new pages.
		adapter.notifyDataSetChanged();
	}
	
	private void setImageListener(PhotoView mPhotoView,final int i) {
		mPhotoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the top bar toggles here; tv_title stays hidden in both states.
				ishide = !ishide;
				if (ishide) {
					rl_title.setVisibility(View.GONE);
				} else {
					rl_title.setVisibility(View.VISIBLE);
				}
				
				Log.e("imageposition",String.valueOf(i));
			}
		});
	}

	/**
	 * Loads one image asynchronously with the shared options; only a completed load hides the
	 * page's progress bar.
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
	
	private class MyViewPagerAdapter extends PagerAdapter{
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position),0);
			View view = views.get(position);
			PhotoView mPhotoView = getViewById(view, R.id.image_detail);
			MaterialProgressBar progress = getViewById(view, R.id.progress);
			mPhotoView.setFocusableInTouchMode(true);
			mPhotoView.requestFocus();
			mPhotoView.enable();  
			
			// Plain string concatenation, so serverURL must carry any separator: a base ending in
			// / plus img/a.jpg gives base/img/a.jpg.
			String url = serverURL+mDetails.get(position);
			Log.e("url",url);
			imageview_Listener(mPhotoView,progress,url);//加载图片
			
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detached only; the view stays in views and is reused when the page comes back.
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
		// Only the back view registers this listener, so any other id does nothing.
		switch (v.getId()) {
		case R.id.m_back:
			finish();
			break;
		default:
			break;
		}
	}
}
