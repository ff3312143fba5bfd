/*
 * Builds a two-button dialog from the dialog_ok layout. The constructor inflates the view, finds
 * the title, content and button views, then wires both buttons to onClick, which reports the
 * choice to the DialogOKListener and dismisses. setTitle and setContent write into views found in
 * the constructor.
 */
package com.gardetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardetec.R;

/**
 * 确认对话框
 */
public class DialogOK extends Dialog implements View.OnClickListener {

	private TextView tv_title, tv_content, btn_ok, btn_cancel;
	private DialogOKListener listener;

	public DialogOK(Context context, DialogOKListener listener) {
		super(context, R.style.MyDialogStyle);
		this.listener = listener;

		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_ok, null);
		setContentView(view);
		InitView(view);
		SetListener();
	}

	private void InitView(View view) {
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		btn_ok = (TextView) view.findViewById(R.id.btn_ok);
		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
	}

	private void SetListener() {
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener runs before dismiss, so a callback that inspects the dialog still sees it
		// showing.
		case R.id.btn_ok:listener.onOK();dismiss();break;
		case R.id.btn_cancel:listener.onCancel();dismiss();break;
		}
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setContent(String content) {
		tv_content.setText(content);
	}
}
