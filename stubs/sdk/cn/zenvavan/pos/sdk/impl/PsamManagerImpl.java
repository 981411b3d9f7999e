// Stand-in for the Weipos POS SDK (cn.zenvavan): PsamManagerImpl, the PsamManager part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Initializer;
import cn.zenvavan.pos.sdk.PsamManager;

class PsamManagerImpl implements PsamManager, Initializer {
	PsamManagerImpl(WeiposImpl parent) {
	}

	@Override
	public void destory() {
	}
}
