/*
 * Static JSON helpers. The field getters parse a string with org.json, and the converters map
 * between JSON and objects through one shared Gson instance. None of the methods throw on bad
 * input: each prints the error and returns its default. Callers therefore cannot tell a failed
 * parse from a real empty, zero, false or null value.
 */
package com.gardetec.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

	/**
	 * json操作引擎
	 */
	public static Gson gson;

	static {
		gson = new Gson();
	}
	
	/**
	 * Returns "" when the text is not an object, or the key is missing or not an array; otherwise
	 * returns the array serialized back to text.
	 */
	public static String getArrayString(String data,String ArrayName){
		String Array="";
		try {
			JSONObject obj = new JSONObject(data);
			Array = obj.getJSONArray(ArrayName).toString(); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Array;
	}

	/**
	 * Parses the whole string on every call, so reading several keys from one payload repeats the
	 * parse; the JSONObject overload below avoids that.
	 */
	public static String getString(String data, String key) {
		String getvalue = "";
		try {
			JSONObject obj = new JSONObject(data);
			getvalue = obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getvalue;
	}

	public static String getString(JSONObject obj, String key) {
		String getvalue = "";
		try {
			getvalue = obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getvalue;
	}
	
	/**
	 * A missing or non-numeric key yields 0, the same as a stored zero.
	 */
	public static int getInt(String data, String key) {
		int getvalue = 0;
		try {
			JSONObject obj = new JSONObject(data);
			getvalue = obj.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getvalue;
	}

	public static boolean getBoolean(String data, String key) {
		boolean getvalue = false;
		try {
			JSONObject obj = new JSONObject(data);
			getvalue = obj.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getvalue;
	}

	/**
	 * Returns null instead of throwing when Gson cannot map the text to classInfo.
	 */
	public static <T> T convertJsonToObject(String jsonData, Class<T> classInfo) {
		T object = null;
		try {
			object = gson.fromJson(jsonData, classInfo);
		} catch (Exception ex) {
			System.out.println("解析JsonToObject错误:" + ex.toString());
		}
		return object;
	}

	/**
	 * classInfo must be a List type such as a TypeToken type; it is not checked, so a wrong
	 * element type only fails later on use.
	 */
	public static <T> List<T> convertJsonToList(String jsonData,
			Type classInfo) {
		List<T> object = null;
		try {
			object = gson.fromJson(jsonData, classInfo);
		} catch (Exception ex) {
			System.out.println("解析JsonToList错误:" + ex.toString());
		}
		return object;
	}

	public static String getJson(Object t) {
		String jsonData = null;
		try {
			jsonData = gson.toJson(t);
		} catch (Exception ex) {
			System.out.println("解析getJson错误:" + ex.toString());
		}
		return jsonData;
	}

	public static String getJson(List<Type> types) {
		String jsonData = null;
		try {
			jsonData = gson.toJson(types);
		} catch (Exception ex) {
			System.out.println("解析getJson错误:" + ex.toString());
		}
		return jsonData;
	}
	
	/**
	 * list转成json字符串
	 */
	public static String convertListToJson(List<String> list){
		// Starts at "[]" rather than null, so a failed serialization still yields an empty JSON
		// array.
		String jsonData = "[]";
		try {
			jsonData = gson.toJson(list);
		} catch (Exception ex) {
			System.out.println("解析getJson错误:" + ex.toString());
		}
		return jsonData;
	}

	/**
	 * 判断是否是json字符串格式
	 */
	public static boolean isGoodJson(String jsonstr) {
		boolean res = false;
		// Input rejected by StringUtils.isEmpty is reported false without parsing.
		if(!StringUtils.isEmpty(jsonstr)){
			try {
				// Only parsing is checked and the result is discarded, so a bare primitive value
				// such as 123 also counts as good JSON.
				new JsonParser().parse(jsonstr);
				res = true;
			} catch (JsonParseException e) {
				System.out.println("错误的json格式:" + jsonstr);
				res = false;
			} 
		}
		return res;
	}

}
