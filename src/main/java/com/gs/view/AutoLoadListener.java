/*
 * Holds only a callback interface that receives a URL string.
 */
package com.gs.view;

/**
 * 自动加载的回调（调用者只用到这个接口）。
 */
public class AutoLoadListener {

	public interface AutoLoadCallBack {
		void execute(String url);
	}
}
