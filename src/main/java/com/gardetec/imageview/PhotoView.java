/*
 * Extends ImageView so that, once enable() is called, touch events also feed a
 * ScaleGestureDetector. Its onScale multiplies the current image matrix by the pinch factor around
 * the fingers' focus point. Every event still reaches ImageView's own handling, so clicks keep
 * working.
 */
package com.gardetec.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：调用enable()之后可双指缩放，单击仍交给OnClickListener
 */
public class PhotoView extends ImageView {

	private boolean isEnable = false;
	private ScaleGestureDetector scaleDetector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				Matrix matrix = new Matrix(getImageMatrix());
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				// Only the MATRIX scale type uses the matrix as given; other types recompute it
				// and the zoom would be lost.
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void enable() {
		isEnable = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnable) {
			scaleDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
