/*
 * Tests the pull-to-refresh list on its own, in a plain activity with an ArrayAdapter of identical
 * rows and a listener that records each refresh and load call in calls. It covers how far a pull
 * must go to refresh, the footer's load-more states, that a pull during a load neither refreshes
 * nor locks the list, that layout settles without log warnings, and how the header words the last
 * refresh time. Each test calls show first, since list is null until then.
 */
package com.gardetec.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gardetec.AppTestCase;
import com.gardetec.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class PuToRefreshListViewTest extends AppTestCase {

	/**
	 * Callbacks are recorded in order, so tests compare against the exact list expected.
	 */
	private final List<String> calls = new ArrayList<String>();
	private PuToRefreshListView list;

	private String text(int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	/**
	 * rows sets how tall the content is: 3 rows leave the list at its top, 30 are used where a
	 * pull-up must reach the footer.
	 */
	private void show(int rows) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PuToRefreshListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Collections.nCopies(rows, "row")));
		list.setOnPullListener(new PuToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoad() {
				calls.add("load");
			}
		});
		activity.setContentView(list);
		// Runs the posted layout work before the tests start dragging.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullPastTheHeaderRefreshesAndAShortPullDoesNot() {
		show(3);
		// Loading is disabled so refresh is the only call these drags can record.
		list.setPullLoadEnabled(false);
		// A drag of 60 stays short of the refresh distance, so no callback fires.
		drag(list, 60);
		assertEquals(Collections.emptyList(), calls);
		pullDown(list);
		assertEquals(Collections.singletonList("refresh"), calls);
		assertEquals("正在刷新...", text(R.id.refresh_tips));
		// The owner ends the refresh; the tip returns to the pull text.
		list.onRefreshComplete();
		assertEquals("下拉刷新", text(R.id.refresh_tips));
	}

	@Test
	public void footerLoadsMoreUntilThereIsNoMore() {
		show(30);
		pullUp(list);
		assertEquals(Collections.singletonList("load"), calls);
		assertEquals("正在加载数据...", text(R.id.tvMsg));
		list.onLoadComplete();
		assertEquals("上拉加载更多...", text(R.id.tvMsg));
		// With no more data the footer shows the all-loaded text and a further pull-up calls
		// nothing.
		list.setHasMoreData(false);
		assertEquals("已加载全部数据", text(R.id.tvMsg));
		pullUp(list);
		assertEquals(Collections.singletonList("load"), calls);
	}

	@Test
	public void aPullWhileLoadingNeitherRefreshesNorBlocksTheNextPull() {
		show(30);
		pullUp(list);
		// A pull-down during a load is ignored: no refresh call, and the header does not enter its
		// refreshing state.
		pullDown(list);
		assertEquals(Collections.singletonList("load"), calls);
		assertNotEquals("正在刷新...", text(R.id.refresh_tips));
		list.onLoadComplete();
		// After onLoadComplete a pull-down refreshes again, so the ignored pull left no state
		// behind.
		pullDown(list);
		assertEquals(Arrays.asList("load", "refresh"), calls);
	}

	@Test
	public void aListAtItsTopSettlesWithoutRelayingOutItsFooter() {
		show(3);
		// Lets a second of posted layout and animation work run, then fails on any log line with
		// "improperly called", which Android logs when requestLayout is called during a layout
		// pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("improperly called"));
		}
	}

	@Test
	public void headerShowsTheLastRefreshInFriendlyWords() {
		show(3);
		list.setPullLoadEnabled(false);
		// A short drag shows the header; before any refresh the last-time line stays hidden.
		drag(list, 10);
		assertEquals(View.GONE, list.findViewById(R.id.refresh_last_time).getVisibility());
		// A completed refresh stores the time, so the next drag shows it in words.
		pullDown(list);
		list.onRefreshComplete();
		drag(list, 10);
		assertEquals(View.VISIBLE, list.findViewById(R.id.refresh_last_time).getVisibility());
		assertEquals("刚刚", text(R.id.refresh_last_time));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar time = Calendar.getInstance();
		time.add(Calendar.DAY_OF_MONTH, -1);
		time.set(Calendar.HOUR_OF_DAY, 8);
		time.set(Calendar.MINUTE, 30);
		// Stores 08:30 on the previous day as the last refresh, under the sivedate file's olddate
		// key, in the yyyy-MM-dd HH:mm:ss format.
		app.getSharedPreferences("sivedate", 0).edit().putString("olddate", format.format(time.getTime())).commit();
		drag(list, 10);
		assertEquals("昨天 08:30", text(R.id.refresh_last_time));

		// Five more days back makes it six days ago, where the header shows the plain date.
		time.add(Calendar.DAY_OF_MONTH, -5);
		app.getSharedPreferences("sivedate", 0).edit().putString("olddate", format.format(time.getTime())).commit();
		drag(list, 10);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(time.getTime()), text(R.id.refresh_last_time));
	}
}
