// Stand-in for the Weipos POS SDK (cn.zenvavan): PrinterImpl, the Printer part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Initializer;
import cn.zenvavan.pos.sdk.Printer;

class PrinterImpl implements Printer, Initializer {
	PrinterImpl(WeiposImpl parent) {
	}

	@Override
	public void destory() {
	}
}
