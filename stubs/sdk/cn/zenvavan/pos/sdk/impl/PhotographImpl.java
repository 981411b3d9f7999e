// Stand-in for the Weipos POS SDK (cn.zenvavan): PhotographImpl, the Photograph part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Photograph;

class PhotographImpl implements Photograph {
	PhotographImpl(WeiposImpl parent) {
	}
}
