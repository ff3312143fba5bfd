/*
 * Callback with one method for confirming and one for cancelling.
 */
package com.gardetec.dialog;

/**
 * 对话框点击回调函数
 */
public interface DialogOKListener {

	void onOK();

	void onCancel();
	
}
