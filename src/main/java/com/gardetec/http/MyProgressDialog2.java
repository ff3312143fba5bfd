/*
 * Shows a cancelable progress dialog from the dialogprogress2 layout on a transparent window; back
 * cancels it, but a touch outside does not.
 */
package com.gardetec.http;

import android.app.Dialog;
import android.content.Context;

import com.gardetec.R;

public class MyProgressDialog2 extends Dialog {
	
	public MyProgressDialog2(Context context) {
		super(context, R.style.MyDialogStyle);
		this.setContentView(R.layout.dialogprogress2);
		this.setCancelable(true);

		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		this.setCanceledOnTouchOutside(false);
	}


}
