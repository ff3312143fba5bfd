/*
 * Adds no behaviour to ProgressBar and provides only the constructor used when inflating from XML.
 */
package com.gardetec.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 图片加载时的圆形进度条
 */
public class MaterialProgressBar extends ProgressBar {

	public MaterialProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
