/*
 * Builds the parameter map for each server action and starts a BaseAsyncTask that POSTs it to
 * Urls.url followed by the action name; for example, newsType posts parent to Urls.url +
 * "NewsType". Every result goes back through the single HttpResult given to the constructor,
 * tagged with the caller's httptype. Each call starts a new task, and that task replaces the one
 * BaseAsyncTask.cancelTask would cancel.
 */
package com.gardetec.http;

import android.content.Context;

import com.gardetec.utils.MyShared;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求
 * 
 */
public class HttpRequest {
	
	private Context context;
	private HttpResult httpResult;
	/**
	 * Read once from shared preferences when the object is built, so a token saved later is not
	 * seen by this instance.
	 */
	private String token = "";
	
	
	public HttpRequest(Context context,HttpResult httpResult) {
		this.context = context;
		this.httpResult = httpResult;
		token = MyShared.GetString(context, "token", "");
	}
	
	/**
	 * 1登录
	 * @param Phone
	 * @param password
	 * @param httptype
	 */
	public void Login(String Phone,String password,int httptype) {
		
		String action = "Login";
		Map<String, String> map = new HashMap<String, String>();
		String url = Urls.url +action;
		map.put("Phone", Phone);
		map.put("password", password);
		
		// Login always shows the progress dialog.
		BaseAsyncTask async = new BaseAsyncTask(context, map, true, url,httptype,httpResult);
		async.execute();
		
	}
	
	
	/**
	 * 获取目录
	 * @param parent     一级目录
	 * @param showprogress
	 * @param httptype
	 */
	public void newsType(String parent,boolean showprogress,int httptype) {
		
		String action = "NewsType";
		Map<String, String> map = new HashMap<String, String>();
		String url = Urls.url +action;
		map.put("parent", parent);
		
		BaseAsyncTask async = new BaseAsyncTask(context, map, showprogress, url,httptype,httpResult);
		async.execute();
	}
	
	
	/**
	 * 根据目录获取相关新闻
	 * @param newTypeId
	 * @param title
	 * @param pageindex
	 * @param showprogress
	 * @param httptype
	 */
	public void getNews(String newTypeId,String title,int pageindex,boolean showprogress,int httptype) {
		
		String action = "news";
		Map<String, String> map = new HashMap<String, String>();
		String url = Urls.url +action;
		
		// The token is sent only while the islogin flag is true; otherwise the request has no
		// token parameter.
		Boolean islogin = MyShared.GetBooleanDefault(context, "islogin", false);
		if (islogin) {
			map.put("token",token);
		}
		
		map.put("newsTypeId", newTypeId);
		map.put("title", title);
		// The page number is sent as decimal text, so 3 becomes "3", with a fixed page size of 20.
		map.put("pageindex", pageindex+"");
		map.put("pagecount", "20");
		
		BaseAsyncTask async = new BaseAsyncTask(context, map, showprogress, url,httptype,httpResult);
		async.execute();
	}
	
	
	/**
	 * 获取目录图片新闻
	 * @param newTypeId
	 * @param title
	 * @param showprogress
	 * @param httptype
	 */
	public void getNewsPic(String newTypeId,String title,boolean showprogress,int httptype) {
		
		// Uses the same news action as getNews, but sends no paging fields.
		String action = "news";
		Map<String, String> map = new HashMap<String, String>();
		String url = Urls.url +action;
		
		Boolean islogin = MyShared.GetBooleanDefault(context, "islogin", false);
		if (islogin) {
			map.put("token",token);
		}
		
		map.put("newsTypeId", newTypeId);
		map.put("title", title);
		
		BaseAsyncTask async = new BaseAsyncTask(context, map, showprogress, url,httptype,httpResult);
		async.execute();
	}
	
	
	/**
	 * 根据目录获取图片新闻
	 * @param newTypeId
	 * @param title
	 * @param pageindex
	 * @param httptype
	 */
	public void getPicNews(String newTypeId,String title,String pageindex,int httptype) {
		
		String action = "PicNews";
		Map<String, String> map = new HashMap<String, String>();
		String url = Urls.url +action;
		
		Boolean islogin = MyShared.GetBooleanDefault(context, "islogin", false);
		if (islogin) {
			map.put("token",token);
		}
		
		map.put("newsTypeId", newTypeId);
		map.put("title", title);
		map.put("pageindex", pageindex);
		// The page index is passed through as given, the page size here is 5, and no progress
		// dialog is shown.
		map.put("pagecount", "5");
		
		BaseAsyncTask async = new BaseAsyncTask(context, map, false, url,httptype,httpResult);
		async.execute();
	}
	
	/**
	 * 修改密码
	 * @param oldpassword
	 * @param password
	 * @param httptype
	 */
	public void changePwd(String oldpassword,String password,int httptype) {
		
		String action = "changepwd";
		Map<String, String> map = new HashMap<String, String>();
		String url = Urls.url +action;
		// Sent regardless of the islogin flag, unlike the news requests.
		map.put("token", token);
		map.put("oldpassword", oldpassword);
		map.put("password", password);
		
		BaseAsyncTask async = new BaseAsyncTask(context, map, true, url,httptype,httpResult);
		async.execute();
		
	}
	
}
