// Stand-in for the Weipos POS SDK (cn.zenvavan): DataChannelImpl, the DataChannel part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Initializer;
import cn.zenvavan.pos.sdk.DataChannel;

class DataChannelImpl implements DataChannel, Initializer {
	DataChannelImpl(WeiposImpl parent) {
	}

	@Override
	public void destory() {
	}
}
