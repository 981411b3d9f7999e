// Stand-in for the Tencent XG push SDK: XGPushTextMessage, a text (pass-through) message; the app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
