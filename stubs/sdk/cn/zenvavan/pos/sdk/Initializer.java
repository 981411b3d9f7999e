// Stand-in for the Weipos POS SDK (cn.zenvavan): Initializer, a device part WeiposImpl.destroy releases.
package cn.zenvavan.pos.sdk;

public interface Initializer {
	void destory();
}
