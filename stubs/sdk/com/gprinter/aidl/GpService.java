// Stand-in for the Gprinter SDK: the GpService AIDL interface (in-process binder only, no remote proxy).
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GpService extends IInterface {
	int openPort(int portId, int portType, String address, int port) throws RemoteException;

	void closePort(int portId) throws RemoteException;

	int queryPrinterStatus(int portId, int timeout, int requestCode) throws RemoteException;

	int sendEscCommand(int portId, String b64) throws RemoteException;

	abstract class Stub extends Binder implements GpService {
		private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static GpService asInterface(IBinder obj) {
			// For a binder from another process this gives null; generated AIDL code returns a
			// proxy.
			return obj == null ? null : (GpService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
