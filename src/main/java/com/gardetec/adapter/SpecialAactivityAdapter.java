/*
 * Backs a list of special-activity banners, each row showing only a picture. The picture URL is
 * chosen by the language code read once at construction and loaded through the shared image
 * loader. Every row's picture is forced to the screen width and a quarter of that height. No
 * holder is kept, so the ImageView is looked up again on every getView call, whether the row is
 * new or recycled.
 */
package com.gardetec.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardetec.R;
import com.gardetec.entity.NewsTypeData;
import com.gardetec.utils.Manager;
import com.gardetec.utils.MyShared;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SpecialAactivityAdapter extends BaseAdapter {
	private Activity context;
	private List<NewsTypeData> specialdatas;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	// 定义屏幕的宽
	private int width = 0;
	/**
	 * Read once in the constructor; "0" and "1" select which picture URL each entry supplies.
	 */
	private String language = "0";

	public SpecialAactivityAdapter(Activity context,
			List<NewsTypeData> specialdatas) {
		this.context = context;
		this.specialdatas = specialdatas;
		width = Manager.getScreenSize(context)[0];
		language = MyShared.GetString(context, "language", "0");
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_defaut)
				.showImageForEmptyUri(R.drawable.img_defaut)
				.showImageOnFail(R.drawable.img_defaut).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be built before data arrives.
		return specialdatas == null ? 0 : specialdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return specialdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row uses the same layout regardless of language, so a recycled view is reused as
		// it is.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.news_specialactivity_item, null);
		}
		ImageView iv_photo = (ImageView) convertView
				.findViewById(R.id.iv_photo);
		NewsTypeData newsTypeData = specialdatas.get(position);
		if (language.equals("0")) {
			imageLoader.displayImage(newsTypeData.getPicUrl(), iv_photo,
					options);
		} else if (language.equals("1")) {
			imageLoader.displayImage(newsTypeData.getMPicUrl(), iv_photo,
					options);
		}
		// Applied on every call, so recycled rows get the same size; e.g. a 720-pixel-wide screen
		// gives 720 by 180, with integer division dropping any remainder.
		LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(
				width, width / 4);
		iv_photo.setLayoutParams(photoParams);
		return convertView;
	}

	/**
	 * Keeps the given reference and triggers a rebind of the visible rows.
	 */
	public void setContentList(List<NewsTypeData> specialdatas) {
		this.specialdatas = specialdatas;
		this.notifyDataSetChanged();
	}

}
