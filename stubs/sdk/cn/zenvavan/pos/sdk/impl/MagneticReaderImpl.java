// Stand-in for the Weipos POS SDK (cn.zenvavan): MagneticReaderImpl, the MagneticReader part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Initializer;
import cn.zenvavan.pos.sdk.MagneticReader;

class MagneticReaderImpl implements MagneticReader, Initializer {
	MagneticReaderImpl(WeiposImpl parent) {
	}

	@Override
	public void destory() {
	}
}
