/*
 * Callbacks from BaseAsyncTask: Resule for error-free responses, dataComplete whenever a request
 * ends.
 */
package com.gardetec.http;

/**
 * 数据回调接口
 */
public interface HttpResult {

	void Resule(String result,int httptype);
	
	void dataComplete(int httptype);
}
