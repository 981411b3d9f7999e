/*
 * Wraps a remote sonar service, fetched from the parent's IWeiposService under the name
 * "service_sonar", and forwards the send, init, pause, resume and release calls to it. Each
 * forwarding method first needs a live parent connection and a non-null proxy. It then calls
 * checkSelf, which fetches the proxy again if its binder has died. Received bytes reach the
 * callback stub, are posted as a Message to a main-looper Handler, and handleMessage passes them
 * to the listener.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.sonar.ISonarCallback;
import cn.zenvavan.service.sonar.ISonarService;

class SonarImpl implements Sonar,Handler.Callback {
	private WeiposImpl parent;
	private ISonarService mISonarService;
	private final static String SERVICE_SONAR= "service_sonar";
	private Handler mHandler=null;
	private OnReceiveListener mOnReceiveListener;
	/**
	 * A single stub instance is kept, so checkSelf can register the same callback again after a
	 * reconnect.
	 */
	private ISonarCallbackImpl mISonarCallbackImpl=new ISonarCallbackImpl();
	/**
	 * The service is looked up only when the parent reports a live connection; otherwise
	 * mISonarService stays null and every forwarding method does nothing.
	 */
	protected SonarImpl(WeiposImpl parent) throws DeviceStatusException {
		this.parent=parent;
		if(parent.checkWeiposService()){
			init();
		}
	}
	
	/**
	 * A null binder means the device lacks this capability. That case and any RemoteException
	 * message are routed through parent.sendInitErr to the parent's OnInitListener.onError.
	 */
	private void init(){
		IWeiposService weiposService=parent.getWeiposService();
		IBinder binder;
		try {
			binder = weiposService.getService(SERVICE_SONAR);
			if (binder != null) {
				mISonarService = ISonarService.Stub
						.asInterface(binder);
				 mHandler=null;
				 // Bound to the main looper, so the listener runs on the main thread even though
				 // onReceive arrives on a binder thread.
				 mHandler = new Handler(Looper.getMainLooper(), this);
			}else{
				parent.sendInitErr(WeiposImpl.ERR_NOT_SUPPORT);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
		
	}
	
	/**
	 * Returns at once while the binder is alive and answers a ping. Otherwise it drops the proxy
	 * and looks it up again, then registers the callback with the new proxy so that a listener set
	 * earlier keeps receiving data.
	 */
	private void checkSelf(){
		if(mISonarService != null){
			IBinder binder=mISonarService.asBinder();
			if(binder.isBinderAlive() && binder.pingBinder()){
				return ;
			}
		}
		//失效了
		mISonarService=null;
		init();
		if(mISonarService != null && mOnReceiveListener != null){
			try {
				mISonarService.setSonarCallback(mISonarCallbackImpl);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void setOnReceiveListener(OnReceiveListener l) {
		this.mOnReceiveListener=l;
		// The listener is stored even when not connected; a null listener still registers the
		// stub, and handleMessage then drops incoming data.
		if(parent.checkWeiposService() && mISonarService!=null){
			try {
				checkSelf();
				// checkSelf may leave the proxy null when the lookup fails again.
				if(mISonarService==null){
					return;
				}
				mISonarService.setSonarCallback(mISonarCallbackImpl);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void send(byte[] data) {
		// Data is passed as given. RemoteException is only printed, so the caller gets no failure
		// signal.
		if(parent.checkWeiposService() && mISonarService!=null){
			try {
				checkSelf();
				if(mISonarService==null){
					return;
				}
				mISonarService.send(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * runtype is forwarded unchanged to the remote init.
	 */
	@Override
	public void init(int runtype) {
		if(parent.checkWeiposService() && mISonarService!=null){
			try {
				checkSelf();
				if(mISonarService==null){
					return;
				}
				mISonarService.init(runtype);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void pause() {
		if(parent.checkWeiposService() && mISonarService!=null){
			try {
				checkSelf();
				if(mISonarService==null){
					return;
				}
				mISonarService.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void resume() {
		if(parent.checkWeiposService() && mISonarService!=null){
			try {
				checkSelf();
				if(mISonarService==null){
					return;
				}
				mISonarService.resume();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void release() {
		if(parent.checkWeiposService() && mISonarService!=null){
			try {
				checkSelf();
				if(mISonarService==null){
					return;
				}
				mISonarService.release();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * msg.obj holds the byte array set by onReceive. Returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if(mOnReceiveListener != null){
			mOnReceiveListener.onReceive((byte[])msg.obj);
		}
		return false;
	}
	
	class ISonarCallbackImpl extends ISonarCallback.Stub{

		@Override
		public void onReceive(byte[] data) throws RemoteException {
			 // mHandler is null when init found no binder; data received then is dropped.
			 if(mHandler!=null){
			     Message msg=mHandler.obtainMessage(0);
			     msg.obj=data;
			     mHandler.sendMessage(msg);
			 }
		}
		
	}

}
