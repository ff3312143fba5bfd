/*
 * Checks that the about-help screen shows its header title and sizes its top image to the full
 * screen width and three quarters of that width in height.
 */
package com.gardetec.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutHelpActivityTest extends AppTestCase {

	@Test
	public void headerAndTopImageAtFourThirdsOfTheWidth() {
		Activity activity = Robolectric.buildActivity(AboutHelpActivity.class).setup().get();
		assertEquals("关于帮助", ((TextView) activity.findViewById(R.id.m_title)).getText().toString());
		ViewGroup.LayoutParams top = activity.findViewById(R.id.iv_top).getLayoutParams();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, top.width);
		// Integer arithmetic, so a 1080-pixel width expects 810 and a 1082-pixel width 811, the
		// fraction dropped.
		assertEquals(width * 3 / 4, top.height);
	}
}
