/*
 * Declares a two-method callback that returns either a byte-array result or an error string across
 * processes through Binder. The receiving side subclasses Stub: its constructor registers it under
 * the descriptor, and onTransact unpacks each incoming parcel and calls the matching method.
 * asInterface gives callers either that same local object or a Proxy. The Proxy packs the
 * arguments in the same order and sends them as one-way transactions, so the caller never waits
 * for the callback to run.
 */
package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBizCallback extends IInterface {
	public void onFinished(byte[] data) throws RemoteException;
	public void onError(String err) throws RemoteException;
	abstract class Stub extends Binder implements IBizCallback{
		/**
		 * Both sides must use this exact string: the proxy writes it as the interface token, and
		 * enforceInterface on the receiving side rejects any parcel whose token differs.
		 */
		private static final String DESCRIPTOR = "cn.zenvavan.service.IBizCallback";
		static final int TRANSACTION_onFinished=1;
		static final int TRANSACTION_onError=2;
		
		public Stub(){
			this.attachInterface(this,DESCRIPTOR);
		}
		
		public static IBizCallback asInterface(IBinder obj){
			if(obj==null)return null;
			IInterface iin= obj.queryLocalInterface(DESCRIPTOR);
			if((iin!=null) && (iin instanceof IBizCallback)){
				return (IBizCallback)iin;
			}
			return new Proxy(obj);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch(code){
			case TRANSACTION_onFinished:{
				data.enforceInterface(DESCRIPTOR);
				byte[] _arg0=data.createByteArray();
				this.onFinished(_arg0);
				return true;
			}
			case TRANSACTION_onError:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0=data.readString();
				this.onError(_arg0);
				return true;
			}
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
				default:{
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
		private static class Proxy  implements IBizCallback{

        private IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        public IBinder asBinder() {
            return mRemote;
        }

        public String getInterfaceDescriptor() {
            return DESCRIPTOR;
        }

		@Override
		public void onFinished(byte[] data) throws RemoteException {
			Parcel _data=Parcel.obtain();
			try{
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeByteArray(data);
				// Flag 1 is FLAG_ONEWAY: there is no reply parcel, and the call returns without
				// waiting for onFinished to run.
				mRemote.transact(Stub.TRANSACTION_onFinished, _data, null, 1);
			}finally{
				_data.recycle();
			}

		}

		@Override
		public void onError(String err) throws RemoteException {
			Parcel _data=Parcel.obtain();
			try{
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeString(err);
				mRemote.transact(Stub.TRANSACTION_onError, _data, null, 1);
			}finally{
				_data.recycle();
			}
			
		}
}
	}
}
