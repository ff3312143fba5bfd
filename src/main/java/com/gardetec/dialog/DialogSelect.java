/*
 * Shows a list of strings in a styled dialog and reports the user's choice through a
 * DialogSelectListener. Both constructors inflate the same layout, then find the views, set the
 * title and adapter, and attach listeners, in that order, because InitData and SetListener use the
 * views InitView finds. The adapter reads the shared array field directly, so setContentArray only
 * swaps the array and asks the list to redraw. Tapping a row reports its text and index and closes
 * the dialog; the cancel label, a touch that cancels the dialog, and the back key each report
 * onCancel.
 */
package com.gardetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetec.R;

/**
 * 列表选择对话框
 */
public class DialogSelect extends Dialog implements View.OnClickListener {
	
	private Context context;
	private TextView tv_title,tv_cancel;
	private lv_Adapter lv_adapter;
	private ListView lv_select;
	private DialogSelectListener listener;
	/**
	 * Defaults to one empty entry, so the first constructor shows a single blank row until
	 * setContentArray is called.
	 */
	private String[] array = {""};
	
	public DialogSelect(Context context,DialogSelectListener listener) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.listener = listener;
		
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_list, null);
		setContentView(view);
		InitView(view);
		InitData("");
		SetListener();
		
	}
	
	public DialogSelect(Context context,String[] array ,String title,DialogSelectListener listener) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.listener = listener;
		this.array = array;
		
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_list, null);
		setContentView(view);
		InitView(view);
		InitData(title);
		SetListener();
		
	}
	
	private void SetListener() {
		tv_cancel.setOnClickListener(this);
		lv_select_onitem_Listener();
	}

	private void InitData(String title) {
		
		tv_title.setText(title);
		
		lv_adapter = new lv_Adapter();
		lv_select.setAdapter(lv_adapter);
		
	}

	

	private void InitView(View view) {
		
		tv_title = (TextView)view.findViewById(R.id.tv_title);
		tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
		lv_select = (ListView)view.findViewById(R.id.lv_select);
		
	}

	private void lv_select_onitem_Listener() {
		
		lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The array is read at click time, so it reflects the latest setContentArray, and
				// the click position indexes it directly.
				listener.onItem(array[position], position);
				dismiss();
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:listener.onCancel();dismiss();break;
		}
	}
	
	/**
	 * Needs the adapter built in the constructor; passing null empties the list, because getCount
	 * and getView both check for null.
	 */
	public void setContentArray(String[] array) {
		
		this.array = array;
		
		lv_adapter.notifyDataSetChanged();
		
	}
	
	public void setTitle(String title) {
		tv_title.setText(title);
	}
	
	/**
	 * 用于点击空白处也能取消对话框：只有对话框真被取消时才回调onCancel
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean cancelled = super.onTouchEvent(event);
		if (cancelled){
			listener.onCancel();
		}
		return cancelled;
	}

	/**
	 * BACK回调cancel方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports cancel on every back press, then passes the key on to the default dialog
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			listener.onCancel();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	private class lv_Adapter extends BaseAdapter
	{
		@Override
		public int getCount() {

			// A null array yields zero rows rather than an exception.
			return array!= null ? array.length : 0;
		}
		

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data here; getView reads the array by position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Recycled rows are reused, and only a fresh row is inflated from dialog_item.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.dialog_item, null);
			}
			
			TextView tv_select = (TextView)convertView.findViewById(R.id.tv_select);
			
			if (array != null) {
				tv_select.setText(array[position]);
			}
			
			
			return convertView;
		}
		
	}
	
}
