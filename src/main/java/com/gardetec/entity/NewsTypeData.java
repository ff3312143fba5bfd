/*
 * Serializable holder for one catalogue entry parsed from the server's JSON list, with a plain
 * getter and setter for each field. InternetInfoList reads cataType to choose what to open: "1"
 * opens a news list using cata as the title and id as the key, and "2" opens a web page at
 * linkURL.
 */
package com.gardetec.entity;

import java.io.Serializable;

/**
 * 目录表实体
 * 
 */
public class NewsTypeData implements Serializable
{
	private String id;
	private String PicUrl;
	private String MPicUrl;
	private String cata;
	private String cataType;
	private String linkURL;
	private String parent;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getMPicUrl() {
		return MPicUrl;
	}
	public void setMPicUrl(String mPicUrl) {
		MPicUrl = mPicUrl;
	}
	public String getCata() {
		return cata;
	}
	public void setCata(String cata) {
		this.cata = cata;
	}
	public String getCataType() {
		return cataType;
	}
	public void setCataType(String cataType) {
		this.cataType = cataType;
	}
	public String getLinkURL() {
		return linkURL;
	}
	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	
	
	
	
}
