// Stand-in for the Weipos POS SDK (cn.zenvavan): NFCReaderImpl, the NFCReader part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.NFCReader;

class NFCReaderImpl implements NFCReader {
	NFCReaderImpl(WeiposImpl parent) {
	}
}
