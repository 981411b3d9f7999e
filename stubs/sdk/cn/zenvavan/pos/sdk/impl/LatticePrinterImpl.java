// Stand-in for the Weipos POS SDK (cn.zenvavan): LatticePrinterImpl, the LatticePrinter part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Initializer;
import cn.zenvavan.pos.sdk.LatticePrinter;

class LatticePrinterImpl implements LatticePrinter, Initializer {
	LatticePrinterImpl(WeiposImpl parent) {
	}

	@Override
	public void destory() {
	}
}
