/*
 * Runs one POST request off the main thread and hands the outcome to an HttpResult. onPreExecute
 * optionally shows a progress dialog, and doInBackground turns the parameter map into form pairs
 * and sends them. onPostExecute then closes the dialog and calls dataComplete first. After that it
 * reports no network, passes the body to Resule when its error field is "0", or shows the error
 * text.
 */
package com.gardetec.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardetec.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class BaseAsyncTask extends AsyncTask<Void, Integer, String> {

	
	/**
	 * Each constructor stores itself here, so cancelTask reaches only the most recently created
	 * task.
	 */
	private static BaseAsyncTask baseAsyncTask;
	
	Map<String,String> map;
	private Context context;
	private String url;
	private boolean showprogress;
	private Dialog dialog;
	private int httptype;
	private HttpResult httpResult;
	
	
	protected BaseAsyncTask(Context context,Map<String,String> map,boolean showprogress,String url,int httptype,HttpResult httpResult) {
		this.context = context;
		this.url = url;
		this.map = map;
		this.showprogress = showprogress;
		this.httptype = httptype;
		this.httpResult = httpResult;
		baseAsyncTask = this;
	}
	
	
	public static void cancelTask(){
		if (baseAsyncTask != null && !baseAsyncTask.isCancelled()) {
			baseAsyncTask.cancel(true);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showprogress) {
			if (dialog == null) {
				dialog = new MyProgressDialog2(context);
			}
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		// Stays null when the request throws, which onPostExecute treats as no network.
		String responseString = null;
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		
		for (Map.Entry<String, String> entry : map.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		
		try {

			responseString = HttpUtils.getString(url, pairs,
					HttpUtils.RequestMethod.POST);
			
			HttpUtils.closeClient();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseString;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// 取消时onPostExecute不会执行，这里关闭进度框并结束刷新
		if (dialog != null) {
			dialog.dismiss();
		}
		httpResult.dataComplete(httptype);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (showprogress) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		
		httpResult.dataComplete(httptype);
		
		if (result == null) {
			// 请求无返回结果时提示无网络
			Toast.makeText(context, "当前无网络连接！", Toast.LENGTH_LONG).show();
		} else {
			String error = JsonUtil.getString(result, "error");
			if (error.equals("0")) {
				httpResult.Resule(result, httptype);
			} else if (!TextUtils.isEmpty(error)){
				Toast.makeText(context, error, Toast.LENGTH_LONG).show();
			} 
		}
	}
	
}
