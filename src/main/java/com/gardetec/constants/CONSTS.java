/*
 * Holds the server host and the home-page image data address.
 */
package com.gardetec.constants;

public class CONSTS {

	public static final String HOST = "http://news-app.example";

	// 获取顶部、中部大小图 JSON链接
	public static final String HOME_DATA_URI = HOST + "/2.0/api/home_adve.php";
}
