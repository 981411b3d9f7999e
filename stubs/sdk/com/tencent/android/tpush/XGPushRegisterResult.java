// Stand-in for the Tencent XG push SDK: XGPushRegisterResult, the result of a registration; the app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
