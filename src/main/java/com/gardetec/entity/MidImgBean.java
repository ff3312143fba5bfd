package com.gardetec.entity;

/**
 * 中部大图目录
 *
 */
public class MidImgBean {

	/** 图片路径 */
	public String midImgpath;
	/** 链接 */
	public String midLink;
	/** 类型 */
	public String midType;
	
}
