/*
 * Base for Robolectric tests that talk to a local stub server. Before each test it starts a
 * server, points the app's IP and port settings and its image URL at that server, and makes
 * AsyncTask run inline. After each test it stops the server. Subclasses call loginAs to store
 * session values and idle to run queued main-looper work.
 */
package com.calderen.sj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calderen.sj.activity.MapApps;
import com.gs.constance.SPKey;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** 每个测试一个新的替身服务器; 应用指向它, AsyncTask 同步执行 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected StubServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		app = RuntimeEnvironment.getApplication();
		UtilTool.storeString(app, SPKey.IP, "127.0.0.1");
		UtilTool.storeString(app, SPKey.DUANKOU, String.valueOf(server.port()));
		// This is a static field, so every test sets it again.
		MapApps.PC_IMGURL2 = MapApps.getServerUrl(app) + "upload";
		// Runnable::run executes each task on the calling thread, so background work finishes
		// inside execute and only the posted result waits for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// 上一个测试的进度框随它的页面一起没了
		ProgressUtil.pd = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** 登录状态, 如 Login 所存 */
	protected void loginAs(String userId, String deptId, String roleId, String userName) {
		UtilTool.storeUser(app, "USER_ID", userId);
		UtilTool.storeUser(app, "DEPT_ID", deptId);
		UtilTool.storeUser(app, "N_ROLEID", roleId);
		UtilTool.storeUser(app, "USER_NAME", userName);
		// Unlike the four values above, DataBaseType goes into the settings file, not the user
		// file.
		UtilTool.storeString(app, "DataBaseType", "oracle");
	}

	/** 执行主线程上排队的工作 (onPostExecute 等) */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
