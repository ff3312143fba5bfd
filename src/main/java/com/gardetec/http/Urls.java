/*
 * Gathers the app's fixed web addresses; the server-relative ones are built once, at class load,
 * from the gardetec.server system property or its default.
 */
package com.gardetec.http;

public class Urls {
	
	//服务器地址，可用系统属性gardetec.server另指
	public final static String server=System.getProperty("gardetec.server", "http://203.0.113.10:7788");
	/**
	 * Callers append an action name; H5 and H5_abouthelp likewise expect an id appended.
	 */
	public final static String url=server+"/Appservices/get.ashx?action=";
	//H5页面
	public final static String H5=server+"/NewsDetail.aspx?id=";
	public final static String H5_abouthelp=server+"/NewsDetail1.aspx?id=";
	public final static String weixin_url=server+"/NewsDetail.aspx?id=5";
	public final static String weibo_url="http://weibo.com/u/1000000000";
	public final static String kehuduan_url="http://www.toutiao.com/m1000000000/";
	public final static String menhu_url="http://www.portal.example/";
	public final static String info_url="http://www.ajxxgk.jcy.cn/html/index.html";
	
}
