/*
 * Delivers an integer authorization result back through Binder with a single method. Unlike the
 * other callbacks here, its Proxy sends a blocking two-way transaction. The Proxy waits for the
 * reply parcel and rethrows any exception the receiving side reported. onTransact writes a
 * no-exception marker into that reply after getAuthorizeResult returns.
 */
package cn.zenvavan.service.authorize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAuthorizeCallback extends IInterface {
		public void getAuthorizeResult(int authorizeResult)throws RemoteException;
		
		abstract class Stub extends Binder implements IAuthorizeCallback{
			
			private static final java.lang.String DESCRIPTOR = "cn.zenvavan.service.authorize.IAuthorizeCallback"; 
			
			static final int TRANSACTION_getAuthorizeResult= 1; 
			
			public Stub(){
				this.attachInterface(this, DESCRIPTOR);
			}
			
			public static IAuthorizeCallback asInterface(IBinder obj){
				if(obj==null)return null;
				 
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);  
		        if (iin != null && (iin instanceof IAuthorizeCallback)) {  
		            return (IAuthorizeCallback)iin;  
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
				boolean rs=true;
				switch(code){
					case TRANSACTION_getAuthorizeResult:
						data.enforceInterface(DESCRIPTOR);
						int authorizeResult = data.readInt();
						this.getAuthorizeResult(authorizeResult);
						// The proxy's readException expects this marker at the start of the reply.
						reply.writeNoException();
						return rs;
					case INTERFACE_TRANSACTION:{
						reply.writeString(DESCRIPTOR);
						return rs;
					}
					default:
						return super.onTransact(code, data, reply, flags);
				}
			}
			
			private static class Proxy implements IAuthorizeCallback {

				private IBinder mRemote;

				Proxy(IBinder remote) { mRemote = remote; }

				@Override
				public IBinder asBinder() {
					return mRemote;
				}

				public String getInterfaceDescriptor() {
					return DESCRIPTOR;
				}

				@Override
	            public void getAuthorizeResult(int authorizeResult) throws RemoteException {
	                Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    _data.writeInt(authorizeResult);
	                    // Flag 0 makes this a synchronous call: the thread blocks until the
	                    // receiver's getAuthorizeResult finishes.
	                    this.mRemote.transact(TRANSACTION_getAuthorizeResult, _data, _reply, 0);
	                    // Rethrows locally any error the receiver wrote into the reply, such as a
	                    // SecurityException raised by enforceInterface.
	                    _reply.readException();
					} finally {
						// Both parcels are recycled even if transact or readException throws.
						_reply.recycle();
						_data.recycle();
					}
	            }
				
			}
		}
	}
