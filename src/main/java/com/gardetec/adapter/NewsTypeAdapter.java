/*
 * Backs an adapter view of news categories in which each row shows the category name and a
 * picture. Entries whose id is "zthd" get a bundled drawable instead of a downloaded picture, and
 * under language code "1" that drawable is shown 40 dp tall with the title hidden. Other entries
 * load their URL through the shared image loader, choosing the URL by the language code read once
 * at construction. Rows are recycled through a holder in the view tag, so each branch resets the
 * title visibility and, under code "1", the picture size that another branch may have changed.
 */
package com.gardetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetec.R;
import com.gardetec.entity.NewsTypeData;
import com.gardetec.utils.MyShared;
import com.gardetec.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class NewsTypeAdapter extends BaseAdapter {
	private Context context;
	private List<NewsTypeData> newsListDatas;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String language = "0";

	public NewsTypeAdapter(Context context, List<NewsTypeData> newsListDatas) {
		this.context = context;
		this.newsListDatas = newsListDatas;
		language = MyShared.GetString(context, "language", "0");
		imageLoader = ImageLoader.getInstance();
		// Shared by all rows: the default drawable covers loading, an empty URL and failure;
		// results are cached in memory and on disk, decoded as RGB_565 and subsampled by an
		// integer factor.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_defaut).showImageForEmptyUri(R.drawable.img_defaut)
				.showImageOnFail(R.drawable.img_defaut).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before data is set.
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

	@SuppressLint("InlinedApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder = null;
		// New rows get the language's layout and a holder caching the picture and title views;
		// recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			if (language.equals("0")) {
				convertView = View.inflate(context,
						R.layout.fragment_news__item, null);
			} else if (language.equals("1")) {
				convertView = View.inflate(context,
						R.layout.fragment_news__mengyu_item, null);
			}

			myHolder = new MyHolder();
			myHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			myHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);

			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		NewsTypeData newsListData = newsListDatas.get(position);
		myHolder.tv_title.setText(newsListData.getCata());

		// getId() must be non-null for every entry because equals is called on it; the "zthd" id
		// selects the bundled drawable and never the image loader.
		if (newsListData.getId().equals("zthd")) {
			if (language.equals("0")) {
				myHolder.iv_photo.setImageResource(R.drawable.image_zthd);
				myHolder.tv_title.setVisibility(View.VISIBLE);

			} else if (language.equals("1")) {
				myHolder.iv_photo
						.setImageResource(R.drawable.image_zthd_mengyu);
				// Full width and 40 dp high, converted to pixels by Utils.Dp2Px for this context.
				LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						Utils.Dp2Px(context, 40));
				myHolder.iv_photo.setLayoutParams(photoParams);
				myHolder.tv_title.setVisibility(View.GONE);
			}
		} else {
			if (language.equals("0")) {
				imageLoader.displayImage(newsListData.getPicUrl(),
						myHolder.iv_photo, options);
				myHolder.tv_title.setVisibility(View.VISIBLE);
			} else if (language.equals("1")) {
				imageLoader.displayImage(newsListData.getMPicUrl(),
						myHolder.iv_photo, options);
				// A row recycled from the zthd entry gets the layout's image size and title back.
				myHolder.iv_photo.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, Utils.Dp2Px(context, 80)));
				myHolder.tv_title.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Stores the given reference, not a copy, and notifies the view so it rebinds every visible
	 * row.
	 */
	public void setContentList(List<NewsTypeData> newsListDatas) {
		this.newsListDatas = newsListDatas;
		this.notifyDataSetChanged();
	}

	public class MyHolder {
		public ImageView iv_photo;
		public TextView tv_title;

	}

}
