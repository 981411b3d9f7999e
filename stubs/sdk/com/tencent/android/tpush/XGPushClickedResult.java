// Stand-in for the Tencent XG push SDK: XGPushClickedResult, a clicked notification; the app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
