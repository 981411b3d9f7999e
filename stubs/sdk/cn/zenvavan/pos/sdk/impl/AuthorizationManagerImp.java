// Stand-in for the Weipos POS SDK (cn.zenvavan): AuthorizationManagerImp, the AuthorizationManager part WeiposImpl opens (holds nothing).
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.AuthorizationManager;

class AuthorizationManagerImp implements AuthorizationManager {
	AuthorizationManagerImp(WeiposImpl parent) {
	}
}
