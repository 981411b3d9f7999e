// Stand-in for the Weipos POS SDK (cn.zenvavan): the ISonarCallback AIDL interface through which the sonar service hands over received data (in-process binder only, no remote proxy).
package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISonarCallback extends IInterface {
	void onReceive(byte[] data) throws RemoteException;

	abstract class Stub extends Binder implements ISonarCallback {
		private static final String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
