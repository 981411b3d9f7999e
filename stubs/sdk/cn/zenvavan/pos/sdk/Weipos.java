// Stand-in for the Weipos POS SDK (cn.zenvavan): the Weipos device interface that WeiposImpl implements.
package cn.zenvavan.pos.sdk;

import android.app.Notification;
import android.content.Context;

import cn.zenvavan.pos.sdk.execption.DeviceStatusException;

public interface Weipos {
	interface OnInitListener {
		void onInitOk();

		void onError(String message);
	}

	void init(Context context, OnInitListener listener);

	void setOnInitListener(OnInitListener listener);

	void destroy();

	Printer openPrinter() throws DeviceStatusException;

	Scanner openScanner() throws DeviceStatusException;

	DataChannel openDataChannel() throws DeviceStatusException;

	Sonar openSonar() throws DeviceStatusException;

	NFCReader openNFCReader() throws DeviceStatusException;

	MagneticReader openMagneticReader() throws DeviceStatusException;

	AuthorizationManager openAuthorizationManager() throws DeviceStatusException;

	ServiceManager openServiceManager() throws DeviceStatusException;

	PsamManager openPsamManager() throws DeviceStatusException;

	Photograph openPhotograph() throws DeviceStatusException;

	LedLightManager openLedLightManager() throws DeviceStatusException;

	LatticePrinter openLatticePrinter() throws DeviceStatusException;

	int getWeiposStatus(int field);

	String getDeviceInfo() throws DeviceStatusException;

	void notify(int id, Notification notification) throws DeviceStatusException;

	void speech(String content);

	void setSuspendViewVisibility(boolean isVisible);
}
