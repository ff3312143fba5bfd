/*
 * Opens the photo viewer with an image address and checks that the image loads and that
 * downloading it inserts it into the media store with a success toast, and that with no image the
 * download only toasts.
 */
package com.gardetec.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.http.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoDetailTest extends AppTestCase {

	private Activity open(String url) {
		Intent intent = new Intent(app, PhotoDetail.class).putExtra("url", url);
		return Robolectric.buildActivity(PhotoDetail.class, intent).setup().get();
	}

	@Test
	public void imageShowsAndDownloadSavesItToTheGallery() throws Exception {
		Activity activity = open(Urls.server + "/img/c.png");
		// The progress view is hidden when loading ends; only then is the drawable checked.
		idleUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
		assertNotNull(((ImageView) activity.findViewById(R.id.image_detail)).getDrawable());

		activity.findViewById(R.id.btn_download).performClick();
		assertEquals("保存成功！", lastToast());
		// The save is checked through the content resolver's recorded inserts into the external
		// images table.
		assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().stream()
				.anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
	}

	@Test
	public void noImageToastsFileEmpty() {
		// Clicks at once, with no wait, so no image is loaded and the download toasts that the
		// file is empty instead of saving.
		open(Urls.server + "/img/none.png").findViewById(R.id.btn_download).performClick();
		assertEquals("文件为空", lastToast());
	}
}
