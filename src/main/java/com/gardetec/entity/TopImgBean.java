package com.gardetec.entity;

/**
 * 顶部大图目录
 *
 */
public class TopImgBean {

	/** 图片路径 */
	public String topImgpath;
	/** 链接 */
	public String topLink;
	
}
