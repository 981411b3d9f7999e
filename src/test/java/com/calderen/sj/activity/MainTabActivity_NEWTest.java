/*
 * Checks the tab screen's session handling: a guest tapping a tab that needs a user, a stored
 * token that no longer matches the server's, and the double back press that leaves the app.
 * assertLoginOffered expects the latest dialog to be showing and its login_yes button to start
 * Login. Splashy_New.is_login is a static flag that the tests set before building the screen; the
 * token test sets it again before resume.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.calderen.sj.ServerTest;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTabActivity_NEWTest extends ServerTest {

	@Before
	public void forgetAnEarlierTestsProgressDialog() {
		ProgressUtil.pd = null;
	}

	private void assertLoginOffered(MainTabActivity_NEW main) {
		// getLatestDialog gives the last dialog created, so the login offer must be the newest
		// one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.login_yes).performClick();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTabThatNeedsAUserOffersLoginToAGuest() {
		Splashy_New.is_login = false;
		MainTabActivity_NEW main = Robolectric.buildActivity(MainTabActivity_NEW.class).setup().get();
		main.findViewById(R.id.radio_two).performClick();
		idle();
		assertLoginOffered(main);
	}

	@Test
	public void aChangedTokenSendsTheUserBackToLogin() throws Exception {
		loginAs("2", "2", "3", "demo");
		// The stored token is made to differ from the server's V_TOKEN set below.
		UtilTool.storeString(app, "Splash_New_Token_Lp", "token-here");
		// 同一账号已在别的设备登录
		server.query("UPDATE USER_USERS SET V_TOKEN = 'token-there' WHERE USER_ID = 2");
		Splashy_New.is_login = true;
		ActivityController<MainTabActivity_NEW> c = Robolectric.buildActivity(MainTabActivity_NEW.class).setup();
		idle();
		// 登录后再次回到主页时校验
		c.pause();
		Splashy_New.is_login = true;
		c.resume();
		idle();
		// A token mismatch clears the stored USER_ID before login is offered.
		assertEquals("", UtilTool.getUserStr(app, "USER_ID"));
		assertLoginOffered(c.get());
	}

	@Test
	public void twoBackPressesRecordTheOnlineTimeAndLeave() throws Exception {
		loginAs("2", "2", "3", "demo");
		// A stored start user and time give the exit something to record; afterwards exactly one
		// USER_LINETIME row exists for user 2.
		app.getSharedPreferences("user_id_time", 0).edit().putString("startUserId", "2")
				.putString("startTime", "2026-01-01 08:00:00").commit();
		MainTabActivity_NEW main = Robolectric.buildActivity(MainTabActivity_NEW.class).setup().get();
		// onKeyDown is called directly; the first press only shows the toast and keeps the
		// activity open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(main.isFinishing());
		Intent home = shadowOf(main).getNextStartedActivity();
		// Leaving starts the home screen through CATEGORY_HOME and finishes this activity.
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(1, server.query("SELECT * FROM USER_LINETIME WHERE USER_ID = 2").size());
	}
}
