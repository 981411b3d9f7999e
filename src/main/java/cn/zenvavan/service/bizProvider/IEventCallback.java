/*
 * Carries results back from the provider service: either a list of providers for a scope or an
 * error message. Stub subclasses are passed to IBizProviderService.setEventCallback. The holder of
 * that binder wraps it with asInterface and calls through Proxy, which sends each call as a
 * one-way transaction. onTransact then unpacks the fields in the order they were written.
 */
package cn.zenvavan.service.bizProvider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IEventCallback extends IInterface{
	
	public void onGetProviders(List list,int scope) throws RemoteException;
	
	public void onError(String message)throws RemoteException;
	
	 
	 abstract class Stub extends Binder implements IEventCallback{

		private static final String DESCRIPTOR = "cn.zenvavan.service.bizProvider.IEventCallback";
		
		static final int TRANSACTION_onGetProviders= 1; 
		
		static final int TRANSACTION_onError= 2; 
		
		public Stub(){
			 this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IEventCallback asInterface(android.os.IBinder obj){
			if (obj == null) {  
	            return null;  
	        }  
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);  
	        if (iin != null && (iin instanceof IEventCallback)) {  
	            return (IEventCallback)iin;  
	        }  
	        return new Proxy(obj);//如果不是本进程对象则，返回代理对象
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
			case TRANSACTION_onGetProviders:
				data.enforceInterface(DESCRIPTOR);
				ClassLoader classLoader = this.getClass().getClassLoader();
				// List elements are rebuilt with this Stub subclass's class loader, so custom
				// Parcelable or Serializable elements must be loadable by it. A null list written
				// by the proxy arrives as null.
				List serviceList = data.readArrayList(classLoader);
				// The scope is read after the list because the proxy writes it second; reading it
				// first would misparse the parcel.
				int scope=data.readInt();
				this.onGetProviders(serviceList,scope);
				return rs;
				
			case TRANSACTION_onError:
				data.enforceInterface(DESCRIPTOR);
				String message=data.readString();
				this.onError(message);
				return rs;
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return rs;
			}
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy  implements IEventCallback{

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
			public void onGetProviders(List serviceList,int scope) throws RemoteException {
				Parcel _data=Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Each element is written with writeValue, so an element of a type Parcel
					// cannot write makes this throw before transact runs.
					_data.writeList(serviceList);
					_data.writeInt(scope);
					mRemote.transact(Stub.TRANSACTION_onGetProviders, _data, null, 1);
				}finally{
					_data.recycle();
				}
			
				
			}

			@Override
			public void onError(String message) throws RemoteException {
				Parcel _data=Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(message);
					// One-way: the sender continues at once and never sees an exception from the
					// receiver's onError.
					mRemote.transact(Stub.TRANSACTION_onError, _data, null, 1);
				}finally{
					_data.recycle();
				}
			}
			
		}
	}
}
