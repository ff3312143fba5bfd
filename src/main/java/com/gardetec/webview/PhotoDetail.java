/*
 * Shows one image, whose URL comes from the launching intent, in a PhotoView and hides the
 * progress bar once loading completes. It configures the process-wide Universal Image Loader
 * before using it. The download button fetches the same URL synchronously from that loader,
 * inserts the bitmap into the media store and reports the outcome with a toast. Of the HttpResult
 * callbacks, Resule only shows the success toast and dataComplete does nothing.
 */
package com.gardetec.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.gardetec.R;
import com.gardetec.http.HttpResult;
import com.gardetec.imageview.MaterialProgressBar;
import com.gardetec.imageview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class PhotoDetail extends Activity implements HttpResult, View.OnClickListener {

	private Button btn_download;
	private PhotoView photoView;
	private MaterialProgressBar progressBar;
	/**
	 * Overwritten in onCreate by the intent extra "url"; getStringExtra gives null when the extra
	 * is absent.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_detail2);
		url = getIntent().getStringExtra("url");
		Log.e("url", url);
		// Views must be bound and the loader configured before displayImage runs, so these three
		// calls must stay in this order.
		initView();
		initImageLoader(this);
		imageview_Listener();

	}

	/**
	 * Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal work. LIFO
	 * makes the most recently requested image load first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory();
		configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoaderConfiguration config = configBuilder.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 图片更新侦听
	 * 
	 */
	private void imageview_Listener() {
		// Caches in memory and on disk, keeps the image unscaled and applies EXIF orientation.
		// Only completion hides the progress bar; on failure or cancel it stays visible.
		ImageLoader.getInstance().displayImage(
				url,
				photoView,
				new DisplayImageOptions.Builder().cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.NONE)
						.considerExifParams(true).build(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						progressBar.setVisibility(View.GONE);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	private void initView() {
		btn_download = (Button) findViewById(R.id.btn_download);
		photoView = (PhotoView) findViewById(R.id.image_detail);
		progressBar = (MaterialProgressBar) findViewById(R.id.progress);
		photoView.setFocusableInTouchMode(true);
		photoView.requestFocus();
		photoView.enable();
		btn_download.setOnClickListener(this);
	}

	@Override
	public void Resule(String result, int httptype) {

		Toast.makeText(this, "保存成功！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void dataComplete(int httptype) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_download:
			// Blocks the click handler until the image is loaded and decoded; a null result means
			// it could not be obtained.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
			if (bitmap == null) {
				Toast.makeText(this, "文件为空", Toast.LENGTH_LONG).show();

			} else {
				// Adds a new gallery entry titled "title" on every click, so repeated saves create
				// duplicates. A failed insert returns null.
				if (MediaStore.Images.Media.insertImage(getContentResolver(),
						bitmap, "title", "description") == null) {
					// The break below leaves the switch before the scan broadcast and the success
					// toast.
					Toast.makeText(this, "保存失败！", Toast.LENGTH_LONG).show();
					break;
				}

				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(new File("/sdcard/Boohee/image.jpg"))));
				Toast.makeText(this, "保存成功！", Toast.LENGTH_LONG).show();
			}
			break;
		}

	}
}
