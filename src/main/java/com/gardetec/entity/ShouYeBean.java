/*
 * Serializable holder with the fields id, cataType, PicUrl, cata, linkURL and parent, each exposed
 * through a plain getter and setter. It carries the same fields as NewsTypeData except the second
 * picture address, MPicUrl.
 */
package com.gardetec.entity;

import java.io.Serializable;

public class ShouYeBean implements Serializable {
	private String id;
	private String cataType;
	private String PicUrl;
	private String cata;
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
	public String getCata() {
		return cata;
	}
	public void setCata(String cata) {
		this.cata = cata;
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
	public String getCataType() {
		return cataType;
	}
	public void setCataType(String cataType) {
		this.cataType = cataType;
	}
	

}
