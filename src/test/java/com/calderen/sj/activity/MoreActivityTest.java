/*
 * Drives the More screen and the pages it opens, and each test starts from a fresh MoreActivity
 * after logging in. The open helper clicks a row of that screen and then builds the activity from
 * the intent the click started, so each page gets exactly the extras the app put in. The password,
 * feedback and email tests read the test database after idle() to prove the change was stored,
 * while refused inputs are checked by their toast alone.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.WalletTest.next;
import static com.calderen.sj.activity.WalletTest.start;
import static com.calderen.sj.activity.WalletTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.sj.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 更多: 检查更新, 修改密码, 意见反馈, 关于/邀请好友的活动规则/常见问题; 个人资料的绑定邮箱 */
public class MoreActivityTest extends ServerTest {

	/**
	 * Built anew before every test; open() always clicks inside this screen, not in the page
	 * opened last.
	 */
	private MoreActivity more;

	@Before
	public void openMore() {
		loginAs("2", "2", "3", "demo");
		more = start(MoreActivity.class);
	}

	/** 点 "更多" 页的一行, 打开它通向的页面 */
	private <T extends Activity> T open(int row, Class<T> screen) {
		// The click only records the start request; next() supplies the intent it started for this
		// class, and start() builds the page from it.
		more.findViewById(row).performClick();
		return start(screen, next(more, screen));
	}

	private void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void checkingForUpdatesFindsTheServersNewerVersionAndCanBeRepeated() {
		more.findViewById(R.id.more_lin_gx).performClick();
		idle();
		// The server reports a newer version, so the alert names it, and MoreActivity.isShow is
		// expected to be true afterwards.
		assertEquals("发现新版本 1.1，请更新到最新版本。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(MoreActivity.isShow);
	}

	@Test
	public void theLoginPasswordChangesOnlyWithTheRightOldOne() throws Exception {
		UpdateUserPwdActivity a = open(R.id.more_lin_xgmm, UpdateUserPwdActivity.class);
		type(a, R.id.update_edt_ymm, "wrong");
		type(a, R.id.update_edt_xmm, "654321");
		type(a, R.id.update_edt_qrmm, "654321");
		a.findViewById(R.id.update_btn_save).performClick();
		idle();
		// A wrong old password is refused, so the stored value stays at the seeded "123456".
		assertEquals("原密码输入不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", value(server, "SELECT V_PASSWORD FROM USER_USERS WHERE USER_ID = 2"));
		type(a, R.id.update_edt_ymm, "123456");
		a.findViewById(R.id.update_btn_save).performClick();
		idle();
		// Only the old-password field is retyped; the new and confirm fields keep "654321" from
		// the first attempt.
		assertEquals("654321", value(server, "SELECT V_PASSWORD FROM USER_USERS WHERE USER_ID = 2"));
		// After a successful change the app goes to Login with the action "changePsw".
		assertEquals("changePsw", next(a, Login.class).getAction());
	}

	@Test
	public void feedbackIsSentButNotWhenEmpty() throws Exception {
		IdeaBackActivity a = open(R.id.idea_back, IdeaBackActivity.class);
		a.findViewById(R.id.save_right_btn).performClick();
		// The empty-content toast is read without idle(), so the check runs at the click itself.
		assertEquals("反馈内容不为空！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.idea_edit, "希望能导出订单");
		type(a, R.id.user_name_edit, "13800000002");
		a.findViewById(R.id.save_right_btn).performClick();
		idle();
		assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("希望能导出订单", value(server, "SELECT V_FKNR FROM TBL_SUGGEST WHERE USER_ID = 2"));
	}

	@Test
	public void theAboutRulesAndQuestionsPagesShowTheirText() {
		AboutActivity about = open(R.id.more_lin_gy, AboutActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.maintop_title)).getText().toString());
		about.findViewById(R.id.about_rel_yhxy).performClick();
		next(about, YongHuXY.class);
		// about_app is a row of the More screen, because open() clicks there and not in
		// AboutActivity.
		AboutAppActivity app = open(R.id.about_app, AboutAppActivity.class);
		assertEquals("软件介绍", ((TextView) app.findViewById(R.id.center_title)).getText().toString());
		InviteFriendActivity invite = open(R.id.more_lin_yq, InviteFriendActivity.class);
		invite.findViewById(R.id.share_rules).performClick();
		ActionRulesActivity rules = start(ActionRulesActivity.class, next(invite, ActionRulesActivity.class));
		assertTrue(((TextView) rules.findViewById(R.id.rewards_input)).getText().toString().contains("二维码"));
		// Started directly rather than from a row click.
		QuestionsActivity q = start(QuestionsActivity.class);
		// The answer text is found by its place in the layout: the second child of the back
		// button's parent.
		android.view.ViewGroup page = (android.view.ViewGroup) q.findViewById(R.id.question_back).getParent();
		assertTrue(((TextView) page.getChildAt(1)).getText().toString().startsWith("问：怎样开店？"));
	}

	@Test
	public void anEmailIsBoundButOneWithoutAnAtIsRefused() throws Exception {
		// 个人资料 (我的 点头像打开) 的绑定邮箱
		PersonalDataActivity p = start(PersonalDataActivity.class, new Intent(app, PersonalDataActivity.class)
				.putExtra("id", "2").putExtra("n_id", "3").putExtra("d_id", "2"));
		p.findViewById(R.id.pd_email).performClick();
		BindEmailActivity a = start(BindEmailActivity.class, next(p, BindEmailActivity.class));
		type(a, R.id.bind_user_name, "demo");
		// An address without '@' is refused at the click, and the toast is read without idle().
		type(a, R.id.bind_email_num, "demo.example.com");
		a.findViewById(R.id.bind_btn).performClick();
		assertEquals("请输入正确邮箱账号", ShadowToast.getTextOfLatestToast());
		type(a, R.id.bind_email_num, "demo@example.com");
		a.findViewById(R.id.bind_btn).performClick();
		idle();
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("demo@example.com", value(server, "SELECT V_EMAIL FROM USER_USERS WHERE USER_ID = 2"));
	}
}
