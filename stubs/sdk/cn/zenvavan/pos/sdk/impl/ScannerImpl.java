// Stand-in for the Weipos POS SDK (cn.zenvavan): ScannerImpl, the Scanner part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Scanner;

class ScannerImpl implements Scanner {
	ScannerImpl(WeiposImpl parent) {
	}
}
