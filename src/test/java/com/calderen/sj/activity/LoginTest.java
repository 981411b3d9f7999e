/*
 * Drives login from the launcher splash to the tab screen for the demo merchant, and checks the
 * messages and stored state for empty or wrong input. typeAndLogin fills both fields, taps the
 * login button and returns the same activity, so several attempts can run on one screen.
 * ProgressUtil.pd is cleared before each test so that a value left by an earlier test does not
 * carry over.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calderen.sj.ServerTest;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends ServerTest {

	@Before
	public void forgetAnEarlierTestsProgressDialog() {
		ProgressUtil.pd = null;
	}

	private Login typeAndLogin(Login login, String user, String psw) {
		((EditText) login.findViewById(R.id.login_et_user)).setText(user);
		((EditText) login.findViewById(R.id.login_et_psw)).setText(psw);
		login.findViewById(R.id.login_btn).performClick();
		idle();
		return login;
	}

	@Test
	public void theLauncherOpensLoginAndTheMerchantReachesTheTabs() {
		Splashy_New splash = Robolectric.buildActivity(Splashy_New.class).setup().get();
		// The Login intent is read only after 1500 ms of looper time; a start scheduled later than
		// that would not be found.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());

		Login login = typeAndLogin(Robolectric.buildActivity(Login.class, next).setup().get(), "demo", "123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainTabActivity_NEW.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// A successful login stores the user, dept and role ids, read back here through UtilTool.
		assertEquals("2", UtilTool.getUserStr(app, "USER_ID"));
		assertEquals("2", UtilTool.getUserStr(app, "DEPT_ID"));
		assertEquals("3", UtilTool.getUserStr(app, "N_ROLEID"));
		assertEquals("1", UtilTool.getUserStr(app, "user_pwd_zf"));
		assertEquals("oracle", UtilTool.getString(app, "DataBaseType"));
		assertEquals("true", UtilTool.getString(app, "login_click_dingdan"));
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldShowsItsMessage() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// All attempts reuse one screen, and each check reads the latest toast, so each assertion
		// applies only to the attempt just before it.
		typeAndLogin(login, "", "123456");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		typeAndLogin(login, "demo", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		typeAndLogin(login, "demo", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password starts no screen and leaves USER_ID empty.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertEquals("", UtilTool.getUserStr(app, "USER_ID"));
	}
}
