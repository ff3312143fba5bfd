/*
 * Checks DialogSelect on a plain activity. The title and both items are shown, tapping the second
 * item reports its text and index and closes the dialog, and the cancel button reports cancel and
 * closes it. The calls list records callback order across both showings.
 */
package com.gardetec.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectTest extends AppTestCase {

	@Test
	public void itemTapCallsOnItemAndCancelCallsOnCancel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> calls = new ArrayList<String>();
		DialogSelectListener listener = new DialogSelectListener() {
			@Override
			public void onItem(String content, int index) {
				calls.add(content + index);
			}

			@Override
			public void onCancel() {
				calls.add("cancel");
			}
		};
		DialogSelect dialog = new DialogSelect(activity, new String[] { "汉语", "蒙古语" }, "切换语言", listener);
		dialog.show();
		assertEquals("切换语言", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		ListView items = dialog.findViewById(R.id.lv_select);
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("蒙古语", ((TextView) items.getAdapter().getView(1, null, items)).getText().toString());
		// Position 1 should arrive as index 1, so the recorded entry is the item text followed by
		// 1.
		items.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());

		// Showing the same dialog again checks that it can be reused after being dismissed.
		dialog.show();
		dialog.findViewById(R.id.tv_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("蒙古语1", "cancel"), calls);
	}
}
