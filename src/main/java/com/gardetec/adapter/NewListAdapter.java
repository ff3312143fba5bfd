/*
 * Backs a news list view in which each row shows a title, a summary and a picture loaded through
 * the shared Universal Image Loader instance. The language code read from shared preferences at
 * construction chooses both the row layout and which picture URL each item supplies. Under code
 * "1" the picture is also sized to the full screen width and one fifth of that height.
 * setContentList swaps the backing list and asks the view to redraw, and rows are recycled through
 * a holder kept in each view's tag.
 */
package com.gardetec.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetec.R;
import com.gardetec.entity.NewsListData;
import com.gardetec.utils.Manager;
import com.gardetec.utils.MyShared;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class NewListAdapter extends BaseAdapter {
	private Activity context;
	private List<NewsListData> newsListDatas;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	// 定义屏幕的宽
	private int width = 0;

	/**
	 * Set only in the constructor, so a language change takes effect only in a newly built
	 * adapter; getView handles the codes "0" and "1".
	 */
	private String language = "0";

	public NewListAdapter(Activity context, List<NewsListData> newsListDatas) {
		this.context = context;
		this.newsListDatas = newsListDatas;
		language = MyShared.GetString(context, "language", "0");
		width = Manager.getScreenSize(context)[0];
		imageLoader = ImageLoader.getInstance();
		// One options object serves every row: the default drawable shows while loading, for an
		// empty URL and on failure; bitmaps are cached in memory and on disk, decoded as RGB_565
		// and subsampled by an integer factor.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_defaut).showImageForEmptyUri(R.drawable.img_defaut)
				.showImageOnFail(R.drawable.img_defaut).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		return newsListDatas == null ? 0 : newsListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return newsListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder = null;
		// New rows are inflated from the layout for the language and their child views cached in a
		// holder; recycled rows take that holder back from the tag, skipping repeated findViewById
		// calls.
		if (convertView == null) {
			if (language.equals("0")) {
				convertView = View.inflate(context, R.layout.newlist_item, null);
			} else if (language.equals("1")) {
				convertView = View.inflate(context,
						R.layout.newslist_mentyu_item, null);
			}
			myHolder = new MyHolder();
			myHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			myHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);

			myHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		NewsListData newsListData = newsListDatas.get(position);
		myHolder.tv_title.setText(newsListData.getTitle());
		myHolder.tv_content.setText(newsListData.getSummary());
		if (language.equals("0")) {
			imageLoader.displayImage(newsListData.getPicUrl(), myHolder.iv_photo,
					options);
		} else if (language.equals("1")) {
			imageLoader.displayImage(newsListData.getMPicUrl(),
					myHolder.iv_photo, options);
			// Example: on a 1080-pixel-wide screen the picture becomes 1080 by 216 pixels.
			LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(
					width, width / 5);
			myHolder.iv_photo.setLayoutParams(photoParams);
		}
		return convertView;
	}

	/**
	 * Keeps the given list reference rather than a copy; notifyDataSetChanged then makes the view
	 * query getCount and getView again.
	 */
	public void setContentList(List<NewsListData> newsListDatas) {
		this.newsListDatas = newsListDatas;
		this.notifyDataSetChanged();
	}

	public class MyHolder {
		public ImageView iv_photo;
		public TextView tv_title;
		public TextView tv_content;
	}

}
