/*
 * Defines the cross-process entry point through which a client asks a service to run a business
 * request, and registers or removes a push callback for each package name. The client gets an
 * IBizManager from Stub.asInterface. If the binder lives in another process, each call goes
 * through Proxy, which writes the package name, data and callback binder and then fires a one-way
 * transaction. On the service side, onTransact reads the same fields in the same order, rebuilds
 * the callback with its own Stub.asInterface, and dispatches to the subclass. Results reach the
 * client only later, through the passed IBizCallback or IBizPushCallback.
 */
package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBizManager extends IInterface{
	
	   /**
     * @param pkgName 调用的业务的包名
     * @param data 业务需要的数据
     * @param callback 结果返回回调
     * @throws RemoteException
     */
    public void requestBiz(String pkgName,byte[] data,IBizCallback callback)throws RemoteException;
	
	/**
	 * 注册业务推送
	 * @param pkgName 包名
	 * @param callback 推送回调接口
	 */
	public void registePushCallback(String pkgName,IBizPushCallback callback)throws RemoteException;
	
	/**
	 * 解除业务推送
	 * @param pkgName 包名
	 */
	public void unRegistePushCallback(String pkgName)throws RemoteException;
    
	abstract class Stub extends Binder implements IBizManager {
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * These codes identify the method on the wire. Proxy and onTransact share the constants,
		 * so renumbering one side alone would route calls to the wrong method.
		 */
		static final int TRANSACTION_requestBiz = 1; 
		static final int TRANSACTION_registePushCallback=2;
		static final int TRANSACTION_unRegistePushCallback=3;
		private static final java.lang.String DESCRIPTOR = "cn.zenvavan.service.IBizManager";
		public static IBizManager asInterface(IBinder _obj){
			if (_obj == null) {  
		            return null;  
		        }  
		        IInterface iin = _obj.queryLocalInterface(DESCRIPTOR);  
		        if (iin != null && (iin instanceof IBizManager)) {  
		            return (IBizManager)iin;  
		        }  
		        return new Proxy(_obj);//如果不是本进程对象则，返回代理对象
		}
		@Override
		public IBinder asBinder() {
			return this;
		}
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code){
			case TRANSACTION_requestBiz:
				data.enforceInterface(DESCRIPTOR);
		        String pkgName=data.readString();
		        byte[] dat=data.createByteArray();
		        // A null callback written by the proxy comes back as a null binder, and
		        // asInterface(null) returns null, so requestBiz can receive a null callback.
		        IBizCallback par=IBizCallback.Stub.asInterface(data.readStrongBinder());
		        this.requestBiz(pkgName,dat, par);
		        return true;
			case TRANSACTION_registePushCallback:{
				data.enforceInterface(DESCRIPTOR);
				String pname= data.readString();
				IBizPushCallback callback=IBizPushCallback.Stub.asInterface(data.readStrongBinder());
				this.registePushCallback(pname, callback);
				return true;
			}
			case TRANSACTION_unRegistePushCallback:{
				data.enforceInterface(DESCRIPTOR);
				String pname= data.readString();
				this.unRegistePushCallback(pname);
				return true;
			}
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			}
			// Codes not listed here fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy  implements IBizManager{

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
				public void requestBiz(String pkgName,byte[] data, IBizCallback callback) throws RemoteException {
		            Parcel _data = Parcel.obtain();
		            try {
		                _data.writeInterfaceToken(DESCRIPTOR);
		               
		                _data.writeString(pkgName);
		                _data.writeByteArray(data);
		                _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
		                // Flag 1 makes the call one-way: it returns once the transaction is
		                // queued, reply is null, and an exception thrown by the service's
		                // requestBiz never reaches this caller.
		                mRemote.transact(Stub.TRANSACTION_requestBiz, _data, null, 1);
		            } finally {
		                // Recycling in finally returns the parcel to the pool even when transact
		                // throws, for example when the remote process has died.
		                _data.recycle();
		            }

				}
				@Override
				public void registePushCallback(String pkgName,
						IBizPushCallback callback) throws RemoteException {
					  Parcel _data = Parcel.obtain();
			            try {
			                _data.writeInterfaceToken(DESCRIPTOR);
			                _data.writeString(pkgName);
			                _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
			                mRemote.transact(Stub.TRANSACTION_registePushCallback, _data, null, 1);
			            } finally {
			                _data.recycle();
			            }
					
				}
				@Override
				public void unRegistePushCallback(String pkgName)
						throws RemoteException {
					  Parcel _data = Parcel.obtain();
			            try {
			                _data.writeInterfaceToken(DESCRIPTOR);
			                _data.writeString(pkgName);
			                
			                mRemote.transact(Stub.TRANSACTION_unRegistePushCallback, _data, null, 1);
			            } finally {
			                _data.recycle();
			            }
					
				}
		}
	}
}
