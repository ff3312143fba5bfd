/*
 * ListView with a HeaderView for pull-to-refresh and a footer row for load-more, both driven from
 * the touch and scroll callbacks. Dragging down at the top grows the header. Releasing past the
 * header's natural height fires onRefresh, and resetHeader then animates the height with a
 * Scroller that computeScroll applies frame by frame. Stopping a scroll with the last item visible
 * fires onLoad. mIsLoading and the header state stop a refresh and a load from running together.
 * Each operation must be ended with onRefreshComplete or onLoadComplete.
 */
package com.gardetec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.gardetec.R;

public class PuToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Finger movement is scaled by this damping factor, so a 100 px drag opens the header by 60
	 * px.
	 */
	private static final float OFFSET_Y = 0.6f;			
	
	private static final int SCROLL_HEADER = 0;			 
	
	private RelativeLayout header_content;
	
	private OnPullListener mOnPullListener;
	
	private ProgressBar pbLoading;
	
	private TextView tvMsg;
	
	private Context context;
	
	private boolean mIsLoading = false;					
	
	/**
	 * Read in InitView during construction, so setPullLoadEnabled later does not add or remove the
	 * footer; it only gates footer updates and load triggers.
	 */
	private boolean mPullLoadEnable = true;				
	
	private boolean mPullRefreshEnable = true;			
	
	private boolean mIsFooterInited = false;			
	
	private boolean mHasMoreData = true;		
    
	private boolean mIsScrolling = false;
	
	
	/**
	 * Natural height of the header content, measured after the first layout via post; it is the
	 * release threshold and stays 0 until then.
	 */
	private int iHeaderHeight = 0;						
	
	private int iScrollWhich = SCROLL_HEADER;	
	
	private Scroller mScroller = null;
	
	private HeaderView headerview;
	
	/**
	 * Y of the previous touch event, so each move applies only the delta since that event.
	 */
	private float iLastY = 0;	

	public PuToRefreshListView(Context context) {
		super(context);
		this.context = context;
		InitView();
		setOnScrollListener(this);
	}

	public PuToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		InitView();
		setOnScrollListener(this);
	}
	
	private void InitView() {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		if (mPullLoadEnable) {
			addFooterView();
		}

		if (mPullRefreshEnable) {
			addHeaderView();
		}
	}

	private void addFooterView() {
		View footerview  = LayoutInflater.from(context).inflate(R.layout.footerview, null);
		pbLoading = (ProgressBar) footerview.findViewById(R.id.pbLoading);
		tvMsg = (TextView) footerview.findViewById(R.id.tvMsg);
		addFooterView(footerview, null, false);
		mIsFooterInited = true;
	}
	
	private void addHeaderView() {
		headerview = new HeaderView(context);
		header_content = (RelativeLayout) headerview.findViewById(R.id.header_content);
		addHeaderView(headerview, null, false);
		headerview.post(new Runnable() {
			@Override
			public void run() {
				iHeaderHeight = header_content.getHeight();		    
			}
		});
	}
	
	private void setFooterState(boolean isShowLoading, String msg) {
		if (mPullLoadEnable && mIsFooterInited) {
			pbLoading.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
			tvMsg.setText(msg);
		}
	}
	
	private void startLoading() {
		// Skipped while a load runs or the header is refreshing. Without a listener, mIsLoading
		// still stays true until onLoadComplete.
		if (!mIsLoading && headerview.getCurrentState() != HeaderView.STATE_REFRESHING) {
			mIsLoading = true;
			setFooterState(true, "正在加载数据...");
			if (mOnPullListener != null) {
				postDelayed(new Runnable() {
						@Override
						public void run() {
							mOnPullListener.onLoad();
						}
					},
				100);
			}
		}
	}
	
	/***
	    * To judge whether lastItem is visible
	    * */
	private boolean isLastItemVisible() {
		// With no adapter or an empty one, the last item counts as visible.
		boolean bRet = true;
		ListAdapter adapter = getAdapter();
		if (adapter != null && !adapter.isEmpty()) {
			bRet = false;
			int lastItemPosition = adapter.getCount() - 1;
			int lastVisiblePosition = getLastVisiblePosition();
			// Example: an adapter count of 20 gives lastItemPosition 19, so position 18 or later
			// must be visible before the child bottoms are compared.
			if (lastVisiblePosition >= lastItemPosition - 1) {                 
				int childIndex = lastVisiblePosition - getFirstVisiblePosition();
				int childCount = getChildCount();
				int index = Math.min(childIndex, childCount - 1);
				View lastVisibleChild = getChildAt(index);
				if (lastVisibleChild != null) {
					bRet = (lastVisibleChild.getBottom() <= getBottom());
				}
			}
		}		
		
		return bRet;
	}
	
	public void onLoadComplete() {
		mIsLoading = false;
		setFooterState(false, "上拉加载更多...");
	}
	
	public void onRefreshComplete() {
		// Does nothing unless refreshing; otherwise it collapses the header to 0 over 250 ms and
		// records the update time.
		if (headerview.getCurrentState() == HeaderView.STATE_REFRESHING) {
			headerview.setHeaderState(HeaderView.STATE_NORMAL);
			mScroller.startScroll(0, headerview.getHeight(), 0, -headerview.getHeight(), 250);
			invalidate();
			headerview.timedisplay(HeaderView.TIMEUPDATE);   //刷新完成后，记录刷新时间
		}
	}
	
	public void setPullLoadEnabled(boolean pullLoadEnable) {
		mPullLoadEnable = pullLoadEnable;
	}
	
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// Only the false case touches the footer; setting true again leaves the all-loaded text
		// until a load starts or the list returns to the top.
		if (!hasMoreData) {
			setFooterState(false, "已加载全部数据");
		}
	}
	
	public void setOnPullListener(OnPullListener listener) {
		mOnPullListener = listener;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load can start only when scrolling settles into idle or a fling; touch scrolling just
		// sets mIsScrolling.
		if (mPullLoadEnable && mHasMoreData) {
			if (scrollState != OnScrollListener.SCROLL_STATE_IDLE 
				&& scrollState != OnScrollListener.SCROLL_STATE_FLING) {
				mIsScrolling = true;				
			} 
			else {     
				if (isLastItemVisible()) {  //判读是否最后一项是可见的
					startLoading();
				}
				mIsScrolling = false;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!mIsScrolling) {
			if (firstVisibleItem == 0) {			    
				if (!mIsLoading && mHasMoreData) {		    	
					setFooterState(false, "");
				}
			}
		}
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each press refreshes the last-time text without recording a new update.
			iLastY = ev.getY();
			headerview.timedisplay(HeaderView.TIMEQUERY);
			break;
		case MotionEvent.ACTION_MOVE:
			float fOffsetY = ev.getY() - iLastY;
			iLastY = ev.getY();
			// Only at the top of the list; once the header is open, upward moves shrink it too.
			if (getFirstVisiblePosition() == 0 
				&& (fOffsetY > 0 || headerview.getHeaderHeight() > 0)) {
				updateHeaderState(fOffsetY * OFFSET_Y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (getFirstVisiblePosition() == 0) {
				// Releasing past the natural height starts a refresh, unless a load is running; then
				// the header closes again without one.
				if (headerview.getHeaderHeight() > iHeaderHeight) {		    		    		
		    		if (!mIsLoading && headerview.getCurrentState() != HeaderView.STATE_REFRESHING) {
		    			if (mOnPullListener != null) {
		    				mOnPullListener.onRefresh();
		    			}
		    			headerview.setHeaderState(HeaderView.STATE_REFRESHING);
		    		}
				}
				// Runs after the refresh state is set, so resetHeader sees STATE_REFRESHING and
				// keeps the header open.
				resetHeader();
			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}
	
	private void updateHeaderState(float offsetY) {
		float fTemp = headerview.getHeaderHeight() + offsetY;
		headerview.setHeaderHeight((int) fTemp);
		
		if (headerview.getCurrentState() != HeaderView.STATE_REFRESHING) {
			if (headerview.getHeaderHeight() > iHeaderHeight) {
				headerview.setHeaderState(HeaderView.STATE_WILL_RELEASE);
			}
			else {
				headerview.setHeaderState(HeaderView.STATE_NORMAL);
				
			}
		}

		setSelection(0);
	}
	
	private void resetHeader() {
		int height = headerview.getHeaderHeight();
		if (height != 0) {
			int hiddenHeight = 0;
			// While refreshing, snap back to exactly the natural height from past it, or stay open
			// at or below it. Otherwise collapse to 0.
			if (height > iHeaderHeight && headerview.getCurrentState() == HeaderView.STATE_REFRESHING) {
				hiddenHeight = iHeaderHeight;
			}
			else if (headerview.getCurrentState() == HeaderView.STATE_REFRESHING) {
				return;
			}
			iScrollWhich = SCROLL_HEADER;
			// Example: released at 180 px with a natural height of 120 px while refreshing, the
			// header animates by -60 to 120; when not refreshing, by -180 to 0.
			mScroller.startScroll(0, height, 0, hiddenHeight - height, 250);
			invalidate();
		}
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset becomes false when the animation ends, so the last height applied is
		// the target.
		if (mScroller.computeScrollOffset()
			&& iScrollWhich == SCROLL_HEADER) {
			headerview.setHeaderHeight(mScroller.getCurrY());
		}
	}

	/**
	 * Until onRefreshComplete or onLoadComplete is called, neither another refresh nor another
	 * load can start.
	 */
	public interface OnPullListener {
		void onRefresh();
		void onLoad();
	}
	
}
