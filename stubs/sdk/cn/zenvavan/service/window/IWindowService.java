// Stand-in for the Weipos POS SDK (cn.zenvavan): the IWindowService AIDL interface of the window (floating view) service (in-process binder only, no remote proxy).
package cn.zenvavan.service.window;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWindowService extends IInterface {
	void setSuspendViewVisibility(boolean isVisible) throws RemoteException;

	abstract class Stub extends Binder implements IWindowService {
		private static final String DESCRIPTOR = "cn.zenvavan.service.window.IWindowService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IWindowService asInterface(IBinder obj) {
			return obj == null ? null : (IWindowService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
