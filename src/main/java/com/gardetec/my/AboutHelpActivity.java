/*
 * A help screen whose top image is sized in initView: width screenSize[0] and height three
 * quarters of it.
 */
package com.gardetec.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardetec.R;
import com.gardetec.common.BaseTitleActivity;
import com.gardetec.utils.Manager;

/**
 * 关于帮助
 */
public class AboutHelpActivity extends BaseTitleActivity{
	private ImageView iv_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("关于帮助");
		initView();
	}

	private void initView() {
		iv_top = getViewById(R.id.iv_top);
		int[] screenSize = Manager.getScreenSize(this);
		// Integer math: screenSize[0] of 1080 gives 1080 by 810; a value of 1001 gives 750, since
		// 3003/4 drops the fraction.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenSize[0], screenSize[0]*3/4);
		iv_top.setLayoutParams(params);
	}

	@Override
	public int getMainLayout() {
		return R.layout.my_abouthelp;
	}

}
