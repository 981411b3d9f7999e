/*
 * Carries pushed byte-array data from a service to a registered client through one Binder method.
 * The client subclasses Stub and passes it to IBizManager.registePushCallback. The holder of that
 * binder wraps it with asInterface and calls onReceiveData, which Proxy sends as a one-way
 * transaction that onTransact unpacks with createByteArray.
 */
package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBizPushCallback extends IInterface {
	public void onReceiveData(byte[] data) throws RemoteException;
	abstract class Stub extends Binder implements IBizPushCallback{
		private static final String DESCRIPTOR = "cn.zenvavan.service.IBizPushCallback";
		static final int TRANSACTION_onReceiveData=1;
		
		public Stub(){
			this.attachInterface(this, DESCRIPTOR);
		}
		public static IBizPushCallback asInterface(IBinder obj){
			if(obj==null)return null;
			IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
			if((iin!=null)&&(iin instanceof IBizPushCallback)){
				return (IBizPushCallback)iin;
			}
			//不是本进程的对象，返回一个代理
			return new Proxy(obj);
		}
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean rs=true;
			switch(code){
			case TRANSACTION_onReceiveData:{
				data.enforceInterface(DESCRIPTOR);
				// A null array written by the proxy is read back as null, so implementations can
				// be handed null.
				byte[] _arg0= data.createByteArray();
				this.onReceiveData(_arg0);
				return true;
			}
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return rs;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IBizPushCallback{

			private IBinder mRemote;
			Proxy(IBinder obj){
				mRemote=obj;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
	            return DESCRIPTOR;
	        }
			@Override
			public void onReceiveData(byte[] data) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(data);
					// One-way: the pushing side does not wait for the client to process the data,
					// and it never sees an exception from the client.
					mRemote.transact(Stub.TRANSACTION_onReceiveData, _data, null, 1);
				}finally{
					_data.recycle();
				}
				
			}
			
		}
	}
	
}
