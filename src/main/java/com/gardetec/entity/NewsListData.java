/*
 * Serializable holder for one news item. Gson fills it by field name, so the field names must
 * match the JSON keys exactly, capitals included. Only getters are exposed, and being Serializable
 * lets an item travel in an Intent extra.
 */
package com.gardetec.entity;

import java.io.Serializable;

/**
 * 新闻实体，由Gson从服务器的"result"填充
 */
public class NewsListData implements Serializable
{
	private String ID;
	private String Title;
	private String Summary;
	private String PicUrl;
	private String MPicUrl;
	/** 多语言图片路径，多个时用"|"分隔 */
	private String MDetail;
	/** MDetail路径前的服务器地址 */
	private String serverURL;
	public String getID() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
	public String getSummary() {
		return Summary;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public String getMPicUrl() {
		return MPicUrl;
	}
	public String getMDetail() {
		return MDetail;
	}
	public String getServerURL() {
		return serverURL;
	}
}
