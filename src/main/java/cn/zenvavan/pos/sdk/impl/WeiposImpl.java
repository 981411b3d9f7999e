/*
 * Singleton entry point that connects to the device's system service and hands out
 * device-component wrappers, each created lazily. init checks for device files, then looks up the
 * service by name through reflection on android.os.ServiceManager. If that lookup fails, it binds
 * an older service by intent action and finishes in the ServiceConnection callback. The state
 * field tracks that bind path. Components call checkWeiposService, which runs init again when the
 * binder is dead. Errors travel as strings through a main-looper Handler to
 * OnInitListener.onError.
 */
package cn.zenvavan.pos.sdk.impl;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.AuthorizationManager;
import cn.zenvavan.pos.sdk.DataChannel;
import cn.zenvavan.pos.sdk.Initializer;
import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.LedLightManager;
import cn.zenvavan.pos.sdk.MagneticReader;
import cn.zenvavan.pos.sdk.NFCReader;
import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.PsamManager;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.Weipos;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.window.IWindowService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 威POS设备主接口
 */
public class WeiposImpl implements Weipos ,Handler.Callback{
	/**
	 * Error texts shared with component wrappers, which pass them to sendInitErr.
	 */
	public final static String ERR_NO_SERVICE="Weipos服务未完成初始化，请稍后重试！";
	public final static String ERR_NOT_SUPPORT="不支持此能力！";
	public static final String tag = "Weipos_SDK";
	private static final String OLD_SERVICE_NAME="cn.zenvavan.action.bizservice";//威POS旧版本服务名
	private static final String SERVICE_NAME="WeiposService";//威POS服务名
	private static final String WINDOW_SERVICE_NAME="WangposWindowService";//窗口服务名
	private static WeiposImpl instance=null;
	/**
	 * These wrappers are held as Initializer so destroy can call destory on them; the open methods
	 * cast them to their public interfaces.
	 */
	private Initializer mPrinterImpl,mDataChannelImpl,mMagneticReader,mPsamManager;
	private Scanner mScannerImpl;
	private Sonar mSonar;
	private NFCReader mNFCReader;
	private Photograph mPhotograph;
	private AuthorizationManager mAuthorizationManager;
	private Initializer mServiceManager;
	private LedLightManager mLedLightManager;
	private Initializer mLatticePrinterImpl;
	private OnInitListener mOnFinishedInitListener;
	private Context mContext;
	private String pkgName;
	/**
	 * Only the bind path sets CONNECTTING and CONNECTED; the direct lookup leaves the state at
	 * STATE_DISCONNECTED.
	 */
	private int state=STATE_DISCONNECTED;
	static final int STATE_DISCONNECTED=0;//未连接
	static final int STATE_CONNECTTING=1;//正在连接
	static final int STATE_CONNECTED=2;//已连接
	/**
	 * Set on each init from the lookup result; it decides whether startOldService binds and
	 * whether destroy unbinds.
	 */
	private boolean isOldVersion=false;//是否是老版本
	private Handler mHandler = null;
	private IWeiposService mIWeiposService;//远程服务接口
	public static final Weipos as(){
		if(instance==null){
			instance=new WeiposImpl();
		}
		return instance;
	}

	private WeiposImpl(){
		// Posting errors to the main looper delivers onError on the main thread, even when
		// sendInitErr is called from a binder thread.
		mHandler = new Handler(Looper.getMainLooper(), this);
	}
	@Override
	public void init(Context context, OnInitListener listener) {
		// The listener is stored before the error is sent, so onError reaches it later through the
		// handler.
		if(!IsWeiposDevice()){
			mContext=context;
			mOnFinishedInitListener=listener;
			sendInitErr("设备类型不正确，初始化失败");
			return;
		}
		this.mOnFinishedInitListener=listener;
		if(context==null){
			sendInitErr("Context 不能为空，请传入正确的参数！");
			return;
		}
		mContext=context;
		// A connected bind path returns without calling onInitOk again, although the new listener
		// has already replaced the old one.
		if(state==STATE_CONNECTED){
			String msg="weipos服务已经启动！";
			Log.w(tag, msg);
			return ;
		}
		pkgName=mContext.getPackageName();
		//尝试通过SERVICE_NAME查找WeiposService
		IBinder service=getServiceByName(SERVICE_NAME);
		Log.d(tag, "find Weipos service:"+service);
		isOldVersion=(service == null);
		if(service != null){
			//找到了服务
			mIWeiposService = IWeiposService.Stub.asInterface(service);
			if(mOnFinishedInitListener != null){
				mOnFinishedInitListener.onInitOk();
			}
		}else{
			startOldService();//启动威POS旧版本服务
		}
	}
	/**
	 * Any reflection failure is printed and yields null, which init treats as the old-version
	 * case.
	 */
	private IBinder getServiceByName(String name){
		IBinder service=null;
		try {
			  Class<?> smcls=Class.forName("android.os.ServiceManager");
			  Class<?>[] parameterTypes={String.class};
			  Method method=smcls.getMethod("getService", parameterTypes);
			  // getService is static, hence the null receiver.
			  Object ret=method.invoke(null, name);
			  service=(IBinder)ret;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return service;
	}
	private void startOldService(){
		if(isOldVersion){
			try{
				// Binding only from DISCONNECTED keeps repeated init calls made while CONNECTTING
				// from binding twice.
				if(state == STATE_DISCONNECTED){
					Intent it=new Intent(OLD_SERVICE_NAME);
					mContext.bindService(it, mConnection, Context.BIND_AUTO_CREATE);
					state=STATE_CONNECTTING;
				}
			}catch(Throwable e){
				e.printStackTrace();
				sendInitErr(e.getMessage());
			}
		}
	}
	
	
	private ServiceConnection mConnection=new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clears component references and the listener but leaves state unchanged.
			innerDestroy();
		}
		//service已经连接
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				// If linking fails, it is only printed; the service is still used, but binderDied
				// will not trigger a reconnect.
				service.linkToDeath(mDeathRecipient, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mIWeiposService = IWeiposService.Stub.asInterface(service);
			state=mIWeiposService!=null?STATE_CONNECTED:STATE_DISCONNECTED;
			if(mOnFinishedInitListener != null){
				mOnFinishedInitListener.onInitOk();
			}
		}
	};

	/**
	 * Message what is 0 and obj is the error string; handleMessage casts obj back to String.
	 */
	void sendInitErr(String err){
		mHandler.sendMessage(mHandler.obtainMessage(0,err));
	}

	@Override
	public void destroy() {
		Log.d(tag, "Weipos Destroy!");
		if(mDataChannelImpl != null){
			mDataChannelImpl.destory();
		}
		if(mPrinterImpl != null){
			mPrinterImpl.destory();
		}
		if(mMagneticReader != null){
			mMagneticReader.destory();
		}
		if(mPsamManager != null){
			mPsamManager.destory();
		}
		// Unbinding applies only to the bind path and only once onServiceConnected has set
		// CONNECTED.
		if(isOldVersion){
			try{
				if(state == STATE_CONNECTED){
					mContext.unbindService(mConnection);
					mIWeiposService.asBinder().unlinkToDeath(mDeathRecipient, 0);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		innerDestroy();
		state=STATE_DISCONNECTED;
	}
	
	/**
	 * Dropped references make the next open call build a fresh wrapper. mAuthorizationManager,
	 * mPhotograph, mLedLightManager, mLatticePrinterImpl and mContext are kept.
	 */
	private void innerDestroy(){
		mServiceManager=null;
		mDataChannelImpl=null;
		mScannerImpl=null;
		mPrinterImpl =null;
		mSonar=null;
		mNFCReader=null;
		mMagneticReader=null;
		mIWeiposService=null;
		mOnFinishedInitListener=null;
		mPsamManager=null;
	}

	@Override
	public Printer openPrinter() throws DeviceStatusException {
		// A constructor that throws DeviceStatusException leaves the field null, so the next call
		// tries again.
		if(mPrinterImpl == null){
			mPrinterImpl = new PrinterImpl(this);
		}
		return (Printer)mPrinterImpl;
	}

	@Override
	public Scanner openScanner() throws DeviceStatusException {
		if(mScannerImpl == null){
			mScannerImpl = new ScannerImpl(this);
		}
		return mScannerImpl;
	}

	@Override
	public DataChannel openDataChannel() throws DeviceStatusException {
		if(mDataChannelImpl == null){
			mDataChannelImpl = new DataChannelImpl(this);
		}
		return (DataChannel)mDataChannelImpl;
	}
	
	protected IWeiposService getWeiposService() {
		return mIWeiposService;
	}

	/**
	 * Needs a proxy whose binder is alive and answers a ping.
	 */
	public boolean isInit(){
		return mIWeiposService != null &&
				mIWeiposService.asBinder() != null
				&& mIWeiposService.asBinder().isBinderAlive()
				&& mIWeiposService.asBinder().pingBinder();
	}
	//如果服务没有启动，则尝试启动
	public boolean checkWeiposService(){
		boolean ok= isInit();
		if(!ok){
			 state=STATE_DISCONNECTED;
			 // On the bind path the connection completes asynchronously, so the following isInit
			 // returns false and a later call can succeed.
			 init(mContext,mOnFinishedInitListener);
			 ok=isInit();
		}
		return ok;
	}
	
	public String getPkgName() {
		return pkgName;
	}

	@Override
	public Sonar openSonar() throws DeviceStatusException {
		if(mSonar == null){
			mSonar = new SonarImpl(this);
		}
		return mSonar;
	}

	@Override
	public int getWeiposStatus(int field) {
		//TODO 暂时没有功能
		return 0;
	}

	@Override
	public NFCReader openNFCReader() throws DeviceStatusException {
		if(mNFCReader== null){
			mNFCReader= new NFCReaderImpl(this);
		}
		return mNFCReader;
	}

	@Override
	public MagneticReader openMagneticReader() throws DeviceStatusException {
		if(mMagneticReader== null){
			mMagneticReader= new MagneticReaderImpl(this);
		}
		return (MagneticReader)mMagneticReader;
	}

	@Override
	public AuthorizationManager openAuthorizationManager() throws DeviceStatusException {
		if(mAuthorizationManager== null){
			mAuthorizationManager= new AuthorizationManagerImp(this);
		}
		return mAuthorizationManager;
	}
	
	@Override
	public ServiceManager openServiceManager() throws DeviceStatusException{
		if(mServiceManager== null){
			mServiceManager= new ServiceManagerImpl(this);
		}
		return (ServiceManager)mServiceManager;
	}
	@Override
	public String getDeviceInfo() throws DeviceStatusException {
		// No liveness check here: null is returned when there is no proxy, and a remote failure
		// becomes DeviceStatusException.
		if(mIWeiposService!=null){
			try {
				return mIWeiposService.getDeviceInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
				throw new DeviceStatusException(e.getMessage());
			}
		}
		return null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(mOnFinishedInitListener != null){
			mOnFinishedInitListener.onError((String)msg.obj);
		}
		return false;
	}
	private IBinder.DeathRecipient mDeathRecipient=new IBinder.DeathRecipient() {
		
		@Override
		public void binderDied() {
			Log.e(tag, "binderDied!restart bind Service!");
			// Reset first, so startOldService is allowed to bind again if the named lookup still
			// fails.
			state=STATE_DISCONNECTED;
			init(mContext,mOnFinishedInitListener);
		}
	};

	@Override
	public void setOnInitListener(OnInitListener listener) {
		this.mOnFinishedInitListener=listener;
	}

	/* (non-Javadoc)
	 * @see cn.zenvavan.pos.sdk.Weipos#openPsamManager()
	 */
	@Override
	public PsamManager openPsamManager() throws DeviceStatusException {
		if(mPsamManager == null){
			mPsamManager = new PsamManagerImpl(this);
		}
		return (PsamManager)mPsamManager;
	}

	@Override
	public Photograph openPhotograph() throws DeviceStatusException {
		if(mPhotograph == null){
			mPhotograph = new PhotographImpl(this);
		}
		return mPhotograph;
	}

	@Override
	public LedLightManager openLedLightManager() throws DeviceStatusException {
		if(mLedLightManager == null){
			mLedLightManager = new LedLightManagerImpl(this);
		}
		return mLedLightManager;
	}
	public static final boolean IsWeiposDevice() {
		File f1=new File("/dev/ttyS3");
		File f2=new File("/dev/isp_mcu");
		// Both device nodes must exist for this to count as a supported device.
		return f1.exists() && f2.exists();
	}
	@Override
	public void notify(int id, Notification notification)
			throws DeviceStatusException {
		// A null notification is reported through onError rather than thrown.
		if(notification==null){
			sendInitErr("通知不能为null！");
			return ;
		}
		if(checkWeiposService()){
			try {
				mIWeiposService.notify(id,notification);
			} catch (RemoteException e) {
				e.printStackTrace();
				sendInitErr(e.getMessage());
			}
		}
	}
	@Override
	public void speech(String content) {
		if(checkWeiposService() && content!=null){
			try {
				// Blank or whitespace-only text is not sent.
				if(content.trim().length()>0){
				    mIWeiposService.speech(content);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				sendInitErr(e.getMessage());
			}
		}
	}

	@Override
	public LatticePrinter openLatticePrinter() throws DeviceStatusException {
		if(mLatticePrinterImpl==null){
			mLatticePrinterImpl= new LatticePrinterImpl(this);
		}
		return (LatticePrinter)mLatticePrinterImpl;
	}

	@Override
	public void setSuspendViewVisibility(boolean isVisible) {
		// Looked up on each call; if the window service is missing, the call is only logged.
		IBinder binder=getServiceByName(WINDOW_SERVICE_NAME);
		if(binder != null){
			try {
				IWindowService iws=IWindowService.Stub.asInterface(binder);
				iws.setSuspendViewVisibility(isVisible);
			} catch (RemoteException e) {
				Log.e(tag, e.getMessage());
			}
		}else{
			Log.w(tag,ERR_NOT_SUPPORT);
		}
	}
}
