// Stand-in for the Weipos POS SDK (cn.zenvavan): the IWeiposService AIDL interface of the Weipos system service (in-process binder only, no remote proxy).
package cn.zenvavan.service;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWeiposService extends IInterface {
	String getDeviceInfo() throws RemoteException;

	void notify(int id, Notification notification) throws RemoteException;

	void speech(String content) throws RemoteException;

	IBinder getService(String name) throws RemoteException;

	abstract class Stub extends Binder implements IWeiposService {
		private static final String DESCRIPTOR = "cn.zenvavan.service.IWeiposService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IWeiposService asInterface(IBinder obj) {
			return obj == null ? null : (IWeiposService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
