package com.gs.task;

import java.util.Map;

import android.content.Context;

/**
 * 服务端调用的结果回调; isHide 为 true 时回调之后关闭进度框
 */
public abstract class WebServicesHandler {

	private Context context;
	/** 链式请求在回调里置为 false, 进度框留到最后一步 */
	public boolean isHide = true;

	public WebServicesHandler(Context context) {
		this.context = context;
	}

	/** 有数据: connMap 中 connList 为结果行, connXML 为原文 */
	public abstract void successGetInfos(Context ctx, Map<String, Object> connMap, String methodName);

	/** 没有数据 */
	public abstract void noInfos(Context ctx, String methodName);

	/** 网络不通 */
	public abstract void netWorkError(Context ctx, String methodName);

	/** 服务端出错或返回的不是数据 */
	public abstract void getDataError(Context ctx, String methodName);
}
