/*
 * Scales dp by the display density and adds 0.5 before truncating, which rounds positive values:
 * 3dp at density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.gardetec.utils;

import android.content.Context;

public class Utils {

	/**
	 * dp转px，四舍五入
	 */
	public static int Dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
