/*
 * Defines the service interface through which a client package registers an event callback, asks
 * for the providers in a scope, invokes one provider by id with a parameter map, and disconnects.
 * Every Proxy method writes its arguments in the declared order and sends a one-way transaction,
 * so none of them returns data to the caller. The only return path these methods offer is the
 * IEventCallback binder passed to setEventCallback. On the service side, onTransact reads the
 * fields in exactly the same order and forwards them to the subclass. The package name is sent
 * with every call.
 */
package cn.zenvavan.service.bizProvider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IBizProviderService extends IInterface {
	public void setEventCallback(String packageName, IEventCallback callback) throws RemoteException;
	
	public void getAllServiceProvider(String packageName, int scope) throws RemoteException;

	public void invokeService(
			int scope,
			String id, 
			Map p, 
			String packageName, 
			String activityClassName) throws RemoteException;
	
	public void disconnect(String packageName) throws RemoteException;
	
	abstract class Stub extends Binder implements IBizProviderService {
		
		private static final java.lang.String DESCRIPTOR = "cn.zenvavan.service.bizProvider.IBizProviderService"; 

		/**
		 * Codes 1 to 4 must match between Proxy and onTransact, and each case below reads exactly
		 * what the matching proxy method wrote.
		 */
		static final int TRANSACTION_setEventCallback= 1;
		
		static final int TRANSACTION_getAllServiceProvider = 2;
		 
		static final int TRANSACTION_invokeService= 3;
		
		static final int TRANSACTION_disconnect= 4;
		
		
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
	 
		public static IBizProviderService asInterface(android.os.IBinder obj){
			if (obj == null) {  
	            return null;  
	        }  
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);  
	        if (iin != null && (iin instanceof IBizProviderService)) {  
	            return (IBizProviderService)iin;  
	        }  
	        return new Proxy(obj);//如果不是本进程对象则，返回代理对象
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean rs=true;
			switch(code){
			case TRANSACTION_setEventCallback:
				data.enforceInterface(DESCRIPTOR);
				String packageName=data.readString();
				IEventCallback callback = IEventCallback.Stub.asInterface(data.readStrongBinder());
				this.setEventCallback(packageName,callback);
				return rs;
				
			case TRANSACTION_getAllServiceProvider:
				data.enforceInterface(DESCRIPTOR);
				String packageName1=data.readString();
				int scope =data.readInt();
				this.getAllServiceProvider(packageName1,scope);
				return rs;
				
			case TRANSACTION_invokeService:
				data.enforceInterface(DESCRIPTOR);
				// The read order is scope, id, map, package, activity class, matching
				// Proxy.invokeService. Swapping any two reads would misparse the rest of the
				// parcel.
				int scopeInt = data.readInt();
				String serviceId=data.readString();
				// Map values are rebuilt with the class loader that loaded this Stub subclass, so
				// any Parcelable or Serializable value must be a class that loader can find. Plain
				// strings and numbers need no loader.
				ClassLoader classLoader=this.getClass().getClassLoader();
				// A null map written by writeMap arrives here as null.
				Map serviceParamsMap = data.readHashMap(classLoader);
				String packageName2=data.readString();
				String callbackActivityClassName=data.readString();
				this.invokeService(scopeInt,serviceId, serviceParamsMap, packageName2, callbackActivityClassName);
				return rs;
			case TRANSACTION_disconnect:
				data.enforceInterface(DESCRIPTOR);
				String packageName3=data.readString();
				this.disconnect(packageName3);
				return rs;
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return rs;
				
			}
			// Other codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy  implements IBizProviderService{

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
			public void setEventCallback(String packageName, IEventCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					// Because the call is one-way, the caller learns nothing about whether the
					// callback was stored.
					mRemote.transact(Stub.TRANSACTION_setEventCallback, _data, null, 1);
				}finally{
					_data.recycle();
				}
			}

			@Override
			public void getAllServiceProvider(String packageName, int scope)
					throws RemoteException {
				Parcel _data=Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeInt(scope);
					mRemote.transact(Stub.TRANSACTION_getAllServiceProvider, _data, null, 1);
				}finally{
					_data.recycle();
				}
				
			}

			@Override
			public void invokeService(int scope,
										String id, 
										Map serviceParamsMap, 
										String packageName, 
										String callbackActivityClassName) throws RemoteException {
				 Parcel _data = Parcel.obtain();
				try{
					 _data.writeInterfaceToken(DESCRIPTOR);
					 _data.writeInt(scope);
					 _data.writeString(id);
					 // writeMap writes each key and value with writeValue, so they must be types
					 // Parcel can write. Otherwise writeMap throws a RuntimeException before the
					 // transaction is sent.
					 _data.writeMap(serviceParamsMap);
					 _data.writeString(packageName);
					 _data.writeString(callbackActivityClassName);
					mRemote.transact(Stub.TRANSACTION_invokeService, _data, null, 1);
				}finally{
					_data.recycle();
				}
			}

			@Override
			public void disconnect(String packageName) throws RemoteException {
				Parcel _data=Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_disconnect, _data, null, 1);
				}finally{
					_data.recycle();
				}
			}
			
		}
	}
}
