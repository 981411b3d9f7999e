/*
 * Holds a text string and an image URL, exposed only through getters.
 */
package com.gs.adapter;

/**
 * 详情页附加的文字和图片地址 (调用方只在它不为 null 时读取)
 */
public class DataDetailPageAdapter {

	private String string;
	private String URL;

	public String getString() {
		return string;
	}

	public String getURL() {
		return URL;
	}
}
