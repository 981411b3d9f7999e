// Stand-in for the Weipos POS SDK (cn.zenvavan): ServiceManagerImpl, the ServiceManager part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Initializer;
import cn.zenvavan.pos.sdk.ServiceManager;

class ServiceManagerImpl implements ServiceManager, Initializer {
	ServiceManagerImpl(WeiposImpl parent) {
	}

	@Override
	public void destory() {
	}
}
