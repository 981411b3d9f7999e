/*
 * Holds a group name and its picture URLs. getPicUrls returns the stored list itself rather than a
 * copy.
 */
package com.gs.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组图片: 名称和图片地址
 */
public class ImageBean {
	private String name;
	private ArrayList<String> picUrls;

	public ImageBean(String name, ArrayList<String> picUrls) {
		this.name = name;
		this.picUrls = picUrls;
	}

	public String getName() {
		return name;
	}

	public List<String> getPicUrls() {
		return picUrls;
	}
}
