// Stand-in for the Weipos POS SDK (cn.zenvavan): the MagneticReader device part (no app code calls any of its members).
package cn.zenvavan.pos.sdk;

public interface MagneticReader {
}
