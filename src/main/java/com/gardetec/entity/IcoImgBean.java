package com.gardetec.entity;

/**
 * 小图目录
 *
 */
public class IcoImgBean {

	/** 图片路径 */
	public String icoImgpath;
	/** 链接 */
	public String icoLink;
	/** 名称 */
	public String icoName;
	
}
