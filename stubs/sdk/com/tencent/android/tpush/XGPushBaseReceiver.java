// Stand-in for the Tencent XG push SDK: XGPushBaseReceiver turns a broadcast with action ACTION into
// one of its callbacks, chosen by the int extra EXTRA_TYPE; the other extras are listed below.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.tencent.android.tpush.action.FEEDBACK";
	public static final String EXTRA_TYPE = "type";
	public static final int TYPE_REGISTER = 1;
	public static final int TYPE_UNREGISTER = 2;
	public static final int TYPE_SET_TAG = 3;
	public static final int TYPE_DELETE_TAG = 4;
	public static final int TYPE_TEXT_MESSAGE = 5;
	public static final int TYPE_NOTIFACTION_SHOWED = 6;
	public static final int TYPE_NOTIFACTION_CLICKED = 7;
	public static final String EXTRA_ERROR_CODE = "errorCode"; // int
	public static final String EXTRA_TAG_NAME = "tagName";
	public static final String EXTRA_MSG_ID = "msgId"; // long
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "customContent"; // JSON

	@Override
	public void onReceive(Context context, Intent intent) {
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
		switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
		case TYPE_REGISTER:
			onRegisterResult(context, errorCode, new XGPushRegisterResult());
			break;
		case TYPE_UNREGISTER:
			onUnregisterResult(context, errorCode);
			break;
		case TYPE_SET_TAG:
			onSetTagResult(context, errorCode, tagName);
			break;
		case TYPE_DELETE_TAG:
			onDeleteTagResult(context, errorCode, tagName);
			break;
		case TYPE_TEXT_MESSAGE:
			// The message is built empty, so the broadcast's title and content extras never reach
			// onTextMessage, unlike the XG SDK, whose text message carries them.
			onTextMessage(context, new XGPushTextMessage());
			break;
		case TYPE_NOTIFACTION_SHOWED:
			onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra(EXTRA_MSG_ID, 0),
					intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
			break;
		case TYPE_NOTIFACTION_CLICKED:
			// Built empty as well, so a clicked notification passes on none of the intent's
			// extras, which the XG SDK's clicked result does.
			onNotifactionClickedResult(context, new XGPushClickedResult());
			break;
		default:
			break;
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
