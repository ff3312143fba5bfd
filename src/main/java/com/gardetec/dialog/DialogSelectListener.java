/*
 * Callback receiving a chosen list entry with its index, or a cancel.
 */
package com.gardetec.dialog;

/**
 * 对话框点击回调函数
 */
public interface DialogSelectListener {

	void onItem(String content,int index);
	void onCancel();
	
}
