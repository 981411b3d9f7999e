/*
 * Application class holding app-wide constants, the server address and a registry of open pages.
 * onCreate stores the instance, builds the upload and share URLs from the saved server address and
 * creates the speech synthesizer, so these statics are only set once the application has started.
 * Pages add themselves in onCreate and remove themselves in onDestroy. closeActivity and
 * closeOneActivity finish registered pages, and a second list holds temporary pages that only
 * closeActivity finishes.
 */
package com.calderen.sj.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.android.volley.toolbox.ImageLoader;
import com.gs.constance.SPKey;
import com.iflytek.cloud.speech.SpeechSynthesizer;

/**
 * 应用: 打开的页面登记, 全局常量和共享对象
 */
public class MapApps extends Application {

	// 表单编号(OP_ID)
	public static final String OP_ID_value_1 = "1";
	public static final String OP_ID_value_9 = "9";
	public static final String OP_ID_value_20 = "20";
	public static final int int_OP_ID_value_1 = 1;
	public static final int int_OP_ID_value_9 = 9;
	public static final int int_OP_ID_value_20 = 20;
	public static final int int_OP_ID_value_46 = 46;
	public static final int int_OP_ID_value_101 = 101;
	public static final int int_OP_ID_value_102 = 102;
	public static final int int_OP_ID_value_104 = 104;
	public static final int int_OP_ID_value_105 = 105;
	public static final int int_OP_ID_value_117 = 117;
	public static final int int_OP_ID_value_130 = 130;
	public static final int int_OP_ID_value_131 = 131;
	public static final int int_OP_ID_value_132 = 132;
	public static final int int_OP_ID_value_141 = 141;
	public static final int int_OP_ID_value_142 = 142;
	public static final int int_OP_ID_value_159 = 159;
	public static final String op_id_lb = "2";

	// 表名
	public static final String tablename = "TBL_MEISHI";
	public static final String TABLE_NAME = "TBL_CAIDAN";
	public static final String TABLE_NAME_SHOP = "TBL_MEISHI";

	// 外部存储上的目录(相对存储根目录)
	public static final String SD_DOWNLOAD_DATA = "/calderen/download/";
	public static final String SD_CAMERAIMG_0 = "/calderen/camera/";
	public static final String SD_CAMERAIMG_2 = "/calderen/camera2/";
	public static final String SD_ERWEIMA_0 = "/calderen/erweima/";
	public static final String SD_ERWEIMA = SD_ERWEIMA_0 + "erweima_";
	public static final String GSKJ = "/calderen/gskj/";

	// SharedPreferences 文件名
	public static final String IP_Info = "IP_Info";
	public static final String user_info_sj = "user_info_sj";
	public static final String add_newMessage1 = "add_newMessage1";
	public static final String op_where = "op_where";

	// 本地数据库
	public static final String DB_NAME = "calderen_sj.db";
	public static final String BUY_TABLE_NAME = "buy_car";

	public static final String XIANGMU = "calderen";
	public static final String MOST = "(最多9张)";
	public static final int MOST_NUM = 9;

	/** 服务器的默认地址: 本机 */
	public static final String DEFAULT_IP = "127.0.0.1";
	public static final String DEFAULT_DUANKOU = "8088";

	/**
	 * Mutable statics that start empty and are assigned outside this class.
	 */
	public static String DATABASETYPE = "";
	public static String dept_id_qx = "";
	/** 图片上传地址, 由服务器设置得出 */
	public static String PC_IMGURL2;
	public static String share_path_new;

	public static Application mDemoApp;
	public static SpeechSynthesizer mSpeechSynthesizer;
	public static ImageLoader imageLoader_2;

	/**
	 * Pages registered through addActivity; the pages shown remove themselves in onDestroy.
	 */
	private static List<Activity> activitys = new ArrayList<Activity>();
	private static List<Activity> linShiActivitys = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		mDemoApp = this;
		// 有些页面在主线程上传和下载图片
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		String url = getServerUrl(this);
		PC_IMGURL2 = url + "upload";
		share_path_new = url + "share";
		mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(this);
	}

	/** 服务器地址 "http://IP:DUANKOU/", 来自 IP_Info 中的设置 */
	public static String getServerUrl(Context context) {
		SharedPreferences sp = context.getSharedPreferences(IP_Info, 0);
		// Each part falls back separately, so a saved IP with no saved port still gets port 8088.
		return "http://" + sp.getString(SPKey.IP, DEFAULT_IP) + ":" + sp.getString(SPKey.DUANKOU, DEFAULT_DUANKOU) + "/";
	}

	public static void addActivity(Activity activity) {
		activitys.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activitys.remove(activity);
	}

	/** 退出时关闭所有登记的页面 */
	public static void closeActivity() {
		// Iterates over a copy, so the registry can change during the loop without a
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			activity.finish();
		}
		activitys.clear();
		// Only closeActivity clears this list; nothing else shown removes temporary pages.
		for (Activity activity : linShiActivitys) {
			activity.finish();
		}
		linShiActivitys.clear();
	}

	/** 关闭某一个页面 */
	public static void closeOneActivity(String className) {
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			// Compares full class names, so every registered instance of that exact class is
			// finished; a subclass such as GoogleMapLabel does not match MapLabel's name.
			if (activity.getClass().getName().equals(className)) {
				activity.finish();
				// Removed right away rather than waiting for onDestroy, so a later removeActivity
				// for this page finds nothing to remove.
				activitys.remove(activity);
			}
		}
	}

	/** 临时页面 */
	public static void addLinShiActivitys(Activity activity) {
		linShiActivitys.add(activity);
	}
}
