// Stand-in for the Weipos POS SDK (cn.zenvavan): LedLightManagerImpl, the LedLightManager part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.LedLightManager;

class LedLightManagerImpl implements LedLightManager {
	LedLightManagerImpl(WeiposImpl parent) {
	}
}
