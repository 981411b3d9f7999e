/*
 * Binds to the main looper whichever thread creates it, so setInfo always runs on the main thread.
 * handleMessage unwraps what and obj and passes them on with the stored context.
 */
package com.gs.AsyncTask;

import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程接收 AsyTask 的结果: what 为调用方给的编号, obj 为结果 map
 */
public abstract class AsyTaskHandler extends Handler {

	private Context context;

	public AsyTaskHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		setInfo(context, (Map<String, Object>) msg.obj, msg.what);
	}

	public abstract void setInfo(Context context, Map<String, Object> map, int methodNumber);
}
