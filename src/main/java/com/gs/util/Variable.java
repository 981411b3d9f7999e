package com.gs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局变量
 */
public class Variable {

	/** 图片地址 -> Bitmap, 下载失败时为 "nopic" */
	public static Map<String, Object> imageMap = new HashMap<String, Object>();
}
