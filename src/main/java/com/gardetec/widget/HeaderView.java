/*
 * Pull-to-refresh header whose visible height is set by the list that hosts it. The list also
 * calls setHeaderState to switch between the pull, release and refreshing looks. The header keeps
 * the last refresh time in its own private preferences file. timedisplay turns that time into
 * friendly text and saves it, and the constructor shows the saved text.
 */
package com.gardetec.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetec.R;
import com.gardetec.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeaderView extends LinearLayout {
	
	/**
	 * Arguments to timedisplay: only TIMEUPDATE records the current time as the new refresh time;
	 * TIMEQUERY just recomputes the shown text.
	 */
	public final static int TIMEUPDATE = 0;//更新时间
	public final static int TIMEQUERY = 1;//查询时间
	
	public static final int STATE_NORMAL = 0;
	
	public static final int STATE_WILL_RELEASE = 1;
	
	public static final int STATE_REFRESHING = 2;
	
	private static final int ROTATE_DURATION = 250;
	
	/**
	 * Starts at STATE_NORMAL, so an initial setHeaderState(STATE_NORMAL) does nothing.
	 */
	private int mState = STATE_NORMAL;
	
	private View mHeader = null;
	
	private ImageView mArrow = null;
	
	private ProgressBar mProgressBar = null;
	
	private TextView mRefreshTips = null;
	//设置最后刷新时间标题
	private TextView mRefreshLastTimeTitle = null;
	
	//最后刷新时间
	private TextView mRefreshLastTime = null;
	
	private RotateAnimation mRotateUp = null;
	
	private RotateAnimation mRotateDown = null;
	
	/**
	 * Holds "olddate", the raw last update time, and "displayolddate", the friendly text shown in
	 * mRefreshLastTime.
	 */
	private SharedPreferences sivedate;
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderView(context);
	}
	
	public HeaderView(Context context) {
		this(context, null);
	}
	
	private void initHeaderView(Context context) {
		sivedate = context.getSharedPreferences("sivedate", Context.MODE_PRIVATE);
		// The inflated content starts at height 0, so the header stays collapsed until
		// setHeaderHeight opens it. Bottom gravity keeps the content pinned to the lower edge as
		// the height grows.
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		mHeader = LayoutInflater.from(context).inflate(R.layout.headerview, null);
		addView(mHeader, lp);
		setGravity(Gravity.BOTTOM);
		
		mArrow = (ImageView) mHeader.findViewById(R.id.ivArrow);
		mProgressBar = (ProgressBar) mHeader.findViewById(R.id.pbWaiting);
		mRefreshTips = (TextView) mHeader.findViewById(R.id.refresh_tips);
		//设置最后刷新时间标题
		mRefreshLastTimeTitle = (TextView) mHeader.findViewById(R.id.refresh_last_time_title);
		
		mRefreshLastTime = (TextView) mHeader.findViewById(R.id.refresh_last_time);
		mRefreshLastTime.setText(sivedate.getString("displayolddate", ""));
		// Turns the arrow by 180 degrees around its centre, and mRotateDown turns it back;
		// setFillAfter keeps the final angle after the 250 ms run.
		mRotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUp.setDuration(ROTATE_DURATION);
		mRotateUp.setFillAfter(true);
		mRotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDown.setDuration(ROTATE_DURATION);
		mRotateDown.setFillAfter(true);
	}
	
	public void setHeaderState(int state) {
		// Repeating the current state does nothing, so move events do not restart the arrow
		// animation.
		if (mState != state) {
			mArrow.clearAnimation();
			
			if (state == STATE_REFRESHING) {
				mProgressBar.setVisibility(View.VISIBLE);
				mArrow.setVisibility(View.GONE);
			} else {
				mProgressBar.setVisibility(View.GONE);
				mArrow.setVisibility(View.VISIBLE);
			}
			
			switch(state) {
			case STATE_NORMAL:
				mArrow.startAnimation(mRotateDown);
				mRefreshTips.setText(R.string.pull_down_for_refresh);
				break;
			case STATE_WILL_RELEASE:
				mArrow.startAnimation(mRotateUp);
				mRefreshTips.setText(R.string.release_for_refresh);
				break;
			case STATE_REFRESHING:
				mRefreshTips.setText(R.string.refreshing);
				break;
			// An unknown state still switches the progress bar and arrow and is stored, but
			// changes no text or animation.
			default:
			}
			
			mState = state;
		}
	}
	
	public int getCurrentState() {
		return mState;
	}
	
	public void setHeaderHeight(int height) {
		// Negative heights, as an upward drag produces, are clamped: 10 px shrunk by 15 gives -5,
		// stored as 0.
		if (height <= 0) height = 0;
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
	}
	
	public int getHeaderHeight() {
		// Reports the laid-out height, which follows setHeaderHeight only after the next layout
		// pass.
		return mHeader.getHeight();
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getCurrentDate() {
		// The same pattern is used for the value saved under "olddate" and passed to
		// friendly_time_qq.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String currentdate = sDateFormat.format(date);
		return currentdate;
	}
	
	/**
	 * 查询记录的时间和时间转换
	 */
	public void timedisplay(int type){
		String olddate = sivedate.getString("olddate", "");   //获取上次保存的时间
		String currentdate = getCurrentDate();
		//获取转换时间，判断olddate不能为空，否则拿client 时间作为转化时间去获取时间转换
		String displayolddate;
		// With no saved time, the title and time rows are hidden and the current time is formatted
		// instead.
		if (olddate.equals("")) {
			mRefreshLastTimeTitle.setVisibility(View.GONE);
			mRefreshLastTime.setVisibility(View.GONE);
			displayolddate = StringUtils.friendly_time_qq(currentdate);
		}else {
			mRefreshLastTimeTitle.setVisibility(View.VISIBLE);
			mRefreshLastTime.setVisibility(View.VISIBLE);
			displayolddate = StringUtils.friendly_time_qq(olddate);
		}
		
		SharedPreferences.Editor edit = sivedate.edit();
		edit.putString("displayolddate", displayolddate);
		// The text was already derived from the previous time, so after an update it still shows
		// the prior refresh time; the new one is shown from the next call on.
		if (type == TIMEUPDATE) {
			edit.putString("olddate", currentdate);
		}
		edit.commit();
		mRefreshLastTime.setText(displayolddate);
	}
}
