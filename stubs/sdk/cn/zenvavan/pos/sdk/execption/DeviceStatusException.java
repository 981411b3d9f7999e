// Stand-in for the Weipos POS SDK (cn.zenvavan): DeviceStatusException.
package cn.zenvavan.pos.sdk.execption;

public class DeviceStatusException extends Exception {
	public DeviceStatusException(String message) {
		super(message);
	}
}
