/*
 * Fetches JSON from a URL over a blocking stream and turns one named array into beans: topimgs
 * into TopImgBean, icoimgs into IcoImgBean and midimgs into MidImgBean. Each getter opens the URL
 * and reads the whole body as UTF-8 text through readStream. It then parses the body as an object
 * and copies the listed string fields of every array element. Errors are printed and swallowed, so
 * callers always get a list back, possibly empty, and openStream blocks until the server answers.
 */
package com.gardetec.http;

import com.gardetec.entity.IcoImgBean;
import com.gardetec.entity.MidImgBean;
import com.gardetec.entity.TopImgBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpCommunication {

	
	public static List<TopImgBean> getTopJsonData(String url) {
		List<TopImgBean> topImgBeanList = new ArrayList<TopImgBean>();
		try {
			URL urlHttp = new URL(url);
			// A failed connection throws IOException and the empty list is returned; an empty body
			// makes the JSONObject constructor throw, with the same result.
			String json_string = readStream(urlHttp.openStream());
			try {
				JSONObject jsonObject1 = new JSONObject(json_string);
				// 获取JSONArray对象
				JSONArray topJsonArray = jsonObject1.getJSONArray("topimgs");
				for (int i = 0; i < topJsonArray.length(); i++) {
					// 再获取没有名字的JSONObject
					JSONObject jsonObject = topJsonArray.getJSONObject(i);
					TopImgBean topImgBean = new TopImgBean();
					topImgBean.topImgpath = jsonObject.getString("imgpath");
					topImgBean.topLink = jsonObject.getString("link");
					// Elements are added one at a time, so a JSONException on a later element
					// returns the earlier ones: if element 2 lacks link, elements 0 and 1 come
					// back.
					topImgBeanList.add(topImgBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return topImgBeanList;
	}
	
	public static List<IcoImgBean> getIcoJsonData(String url) {
		List<IcoImgBean> icoImgBeanList = new ArrayList<IcoImgBean>();
		try {
			URL urlHttp = new URL(url);
			String jsonString = readStream(urlHttp.openStream());
			try {
				JSONObject jsonObject1 = new JSONObject(jsonString);
				JSONArray icoJsonArray = jsonObject1.getJSONArray("icoimgs");
				for (int i = 0; i < icoJsonArray.length(); i++) {
					JSONObject jsonObject = icoJsonArray.getJSONObject(i);
					IcoImgBean icoImgBean = new IcoImgBean();
					icoImgBean.icoImgpath = jsonObject.getString("imgpath");
					icoImgBean.icoLink = jsonObject.getString("link");
					icoImgBean.icoName = jsonObject.getString("name");
					icoImgBeanList.add(icoImgBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return icoImgBeanList;
	}
	
	public static List<MidImgBean> getMidJsonData(String url) {
		List<MidImgBean> midImgBeanList = new ArrayList<MidImgBean>();
		try {
			URL urlHttp = new URL(url);
			String jsonString = readStream(urlHttp.openStream());
			try {
				JSONObject jsonObject1 = new JSONObject(jsonString);
				JSONArray midJsonArray = jsonObject1.getJSONArray("midimgs");
				for (int i = 0; i < midJsonArray.length(); i++) {
					JSONObject jsonObject = midJsonArray.getJSONObject(i);
					MidImgBean midImgBean = new MidImgBean();
					midImgBean.midImgpath = jsonObject.getString("imgpath");
					midImgBean.midLink = jsonObject.getString("link");
					midImgBean.midType = jsonObject.getString("type");
					midImgBeanList.add(midImgBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return midImgBeanList;
	}

	// 将inputStream转换成String
	public static String readStream(InputStream is) {
		// Returned unchanged when reading fails at the start; a failure partway through returns
		// the text read so far.
		String answer = "";
		try {
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(reader);
			String line = "";
			while ((line = br.readLine()) != null) {
				// Lines are joined without their line breaks, so "a\nb" becomes "ab"; JSON parsing
				// is unaffected, because breaks between tokens are only whitespace.
				answer += line;
			}
			br.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return answer;
	}

}
