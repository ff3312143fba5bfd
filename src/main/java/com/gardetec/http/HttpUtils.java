/*
 * Performs one blocking HTTP GET or POST with form parameters through Apache HttpClient and
 * returns the response entity only when the status is 200, otherwise null. getInputStream and
 * getString wrap getEntity to hand back the body as a stream or as a string. Each getEntity call
 * builds a new client with 10-second connect and read timeouts and stores it in the shared static
 * mClient, which closeClient later shuts down.
 */
package com.gardetec.http;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	public enum RequestMethod {
		GET, POST
	}

	/**
	 * Holds the client of the most recent request only; closeClient acts on this one.
	 */
	static HttpClient mClient;

	public static final HttpEntity getEntity(String url,
			ArrayList<BasicNameValuePair> params, RequestMethod method)
			throws Exception {

		// 1、设置网络连接参数
		HttpParams timeparams = new BasicHttpParams();
		// 请求连接超时时间
		HttpConnectionParams.setConnectionTimeout(timeparams, 10000);
		// 请求读取数据超时时间
		HttpConnectionParams.setSoTimeout(timeparams, 10000);

		mClient = new DefaultHttpClient(timeparams);

		HttpUriRequest request = null;
		// 2、拼地址
		if (method == RequestMethod.GET && params != null) {
			// For GET the pairs are URL-encoded into the query string, e.g. url "a" with k=v and
			// x=y becomes "a?k=v&x=y".
			StringBuilder sb = new StringBuilder(url);
			sb.append("?");
			for (BasicNameValuePair param : params) {
				sb.append(URLEncoder.encode(param.getName(), HTTP.UTF_8)).append("=")
						.append(URLEncoder.encode(param.getValue(), HTTP.UTF_8))
						.append("&");
			}
			// Drops the trailing '&'; with an empty list it drops the '?' instead, leaving the url
			// unchanged.
			sb.deleteCharAt(sb.length() - 1);
			url = sb.toString();
		}

		// 3、设置请求方式
		switch (method) {
		case GET:
			request = new HttpGet(url);
			break;
		case POST:
			request = new HttpPost(url);
			break;
		default:
			break;
		}

		// 5、设置请求体
		if (method == RequestMethod.POST && params != null) {
			// POST sends the same pairs as a UTF-8 form body instead of a query string.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			((HttpPost) request).setEntity(entity);
		}

		// 6、执行请求获取响应
		HttpResponse response = mClient.execute(request);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return response.getEntity();
		}
		return null;
	}

	public static InputStream getInputStream(String url,
			ArrayList<BasicNameValuePair> params, RequestMethod method)
			throws Exception {
		return getEntity(url, params, method).getContent();
	}

	public static String getString(String url,
			ArrayList<BasicNameValuePair> params, RequestMethod method)
			throws Exception {
		// UTF-8 is used when the response declares no charset.
		return EntityUtils.toString(getEntity(url, params, method),
				HTTP.UTF_8);
	}

	public static void closeClient() {
		mClient.getConnectionManager().shutdown();
	}

}
