/*
 * Robolectric tests of the "my" page inside MainTabActivity_NEW. open logs in a user and marks the
 * user as having a shop. enter then builds the tab activity and returns its tile GridView. Tests
 * read tile titles and counts through the grid's adapter, click each tile and compare the started
 * activity with OPENS. They also follow tiles into feature selection, logout, head upload and a
 * merchant application, checking server rows after each step. enter sets main and tabs, which the
 * other helpers need, and back replays pause and resume to simulate returning from another screen.
 */
package com.gs.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.calderen.sj.activity.Activity_CelectChannel;
import com.calderen.sj.activity.Login;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.MerchantSettledActivity;
import com.calderen.sj.activity.PersonalDataActivity;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.Splashy_New;
import com.calderen.sj.activity.TableAdd;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的: 各角色的功能块 (myFunctionCounts) 与它们打开的页面, 功能选择, 退出 */
public class MainBoCuiTest extends ServerTest {

	/** 功能块 → 它的分支打开的页面 */
	private static final Map<String, String> OPENS = new HashMap<String, String>();
	static {
		// Pairs of title=ClassName separated by spaces, using simple class names that get the
		// com.calderen.sj.activity prefix later. A title must contain neither a space nor =, since
		// both are used to split.
		String[] pairs = ("添加商品=GuanLiCaiDan 我的店铺=DataListPage 资质审核=DataDetailPage 分店管理=GuanLiFenDian"
				+ " 员工管理=SongHuoRenGuanLiActivity 发布广告=FaBuGuangGaoActivity 优惠券管理=YouHuiActivity"
				+ " 统计管理=CountManagerActivity 我的钱包=MyWallet 常见问题=QuestionsActivity 更多=MoreActivity"
				+ " 邀请商户=ShareInvitationActivity 我的软件=RuanJianActivity 新闻资讯=NewsActivity"
				+ " 招募职位信息=RecruitActivity 招募企业信息=TableAdd 招募状态=ResumeActivity"
				+ " 应聘奖励记录=RecommendedActivity 功能选择=Activity_CelectChannel 现金券=CashTicketActivity"
				+ " 广告抽奖余额=DrawBalanceActivity 会员设置=TableAdd 月饼券管理=MoonCakeRollActivity"
				+ " 销售统计=MainXiaoShouTongJi2 打印机设置=PrinterSetupconnectActivity 备货列表=BeiHuoListActivity 自提统计=ZiTiTongJiActivity"
				+ " 综合审核=DianPuShenHeActivity 商家审核=ShenHeZhuangTaiActivity 新闻审核=NewsActivity"
				+ " 商户管家审核=GuanJiaShenHeZhuangTaiActivity 新用户查看=NewPersonActivity 大类维护=DaLeiActivity"
				+ " 提现审核=ChongZhiTiXianActivity 我的学校=XueXiaoActivity 所有用户余额=UserYuEActivity"
				+ " 下载审核=XiaZaiShenHeActivity 退换订单=ReturnOrderActivity 商家抽奖费用=MerchantLotteryFeeActivity")
				.split(" ");
		for (String p : pairs) {
			// Keyed by title, so several titles may map to the same class, such as TableAdd or
			// NewsActivity.
			OPENS.put(p.split("=")[0], p.split("=")[1]);
		}
	}

	/**
	 * Replaced by each enter call, so after a second open the helpers act on the new activity.
	 */
	private MainTabActivity_NEW main;
	/**
	 * Kept so back can drive the lifecycle of the same activity.
	 */
	private ActivityController<MainTabActivity_NEW> tabs;

	/** 登录 (如 Login 所存) 后进入主页, "我的" 是开始的一页 */
	private GridView open(String userId, String deptId, String role, String name) {
		loginAs(userId, deptId, role, name);
		// Stored per user before enter builds the screen.
		UtilTool.storeUser(app, "HASSHOP", "true");
		return enter();
	}

	private GridView enter() {
		// is_login is static, so it is set here before each build.
		Splashy_New.is_login = true;
		tabs = Robolectric.buildActivity(MainTabActivity_NEW.class).setup();
		main = tabs.get();
		idle();
		return (GridView) main.findViewById(R.id.gv_mycontent);
	}

	/** 从别的页面回到 "我的" */
	private void back() {
		// Pausing and then resuming replays onPause and onResume, the way a return from another
		// screen reaches the tab. idle then runs any reload that was posted.
		tabs.pause().resume();
		idle();
	}

	private <T extends Activity> T next(Class<T> c) {
		// Builds the activity from the intent main just started, so it gets that intent's extras.
		return Robolectric.buildActivity(c, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** 图片从服务器下载后显示 (8x8 的上传图) */
	private boolean showsUpload(ImageView v) throws InterruptedException {
		// Tries up to 200 rounds of a 10 ms sleep plus idle (about 2 seconds), until the drawable
		// is a bitmap 8 pixels wide, the size the tests upload.
		for (int i = 0; i < 200 && !(v.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 8); i++) {
			Thread.sleep(10);
			idle();
		}
		// Returns false on timeout, or throws if the drawable is not a BitmapDrawable.
		return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 8;
	}

	private String text(GridView grid, int i, int id) {
		// Builds a fresh row view from the adapter instead of reading on-screen children, so it
		// also works for tiles that are not laid out.
		return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString();
	}

	private List<String> titles(GridView grid) {
		List<String> t = new ArrayList<String>();
		// Titles come in adapter order, so an index into this list is also the grid position used
		// by performItemClick.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			t.add(text(grid, i, R.id.tv_title));
		}
		return t;
	}

	private void everyTileOpensItsScreen(GridView grid, String adScreen) {
		// The ad tile's target differs by role, so its entry is set before the comparison.
		OPENS.put("发布广告", adScreen);
		List<String> titles = titles(grid);
		for (int i = 0; i < titles.size(); i++) {
			// getNextStartedActivity takes each intent off the queue, so every iteration sees only
			// the intent its own click started.
			grid.performItemClick(null, i, i);
			Intent next = shadowOf(main).getNextStartedActivity();
			// The title is the message, so a failure names the tile.
			assertNotNull(titles.get(i), next);
			assertEquals(titles.get(i), "com.calderen.sj.activity." + OPENS.get(titles.get(i)),
					next.getComponent().getClassName());
		}
	}

	@Test
	public void aMerchantSeesTheShopsTilesWithCountsAndEachOpensItsScreen() throws Exception {
		GridView grid = open("2", "2", "3", "demo");
		assertEquals("张老板", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.rel_shenghe).getVisibility());
		assertEquals("你已经通过审核", ((TextView) main.findViewById(R.id.tv_bohuiyuanying)).getText().toString());
		List<String> titles = titles(grid);
		// Counts the TBL_CAIDAN rows of dept 2 and compares that number, as a string, with the
		// count label on the 添加商品 tile.
		Object goods = server.query("SELECT COUNT(*) N FROM TBL_CAIDAN WHERE DEPT_ID = 2").get(0).get("N");
		assertEquals(String.valueOf(goods), text(grid, titles.indexOf("添加商品"), R.id.tv_counts));
		everyTileOpensItsScreen(grid, "FaBuGuangGaoActivity");
		// 支付码
		main.findViewById(R.id.tv_zhifuma).performClick();
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals("com.calderen.sj.activity.ZhiFuMaActivity", pay.getComponent().getClassName());
		// 演示餐厅的收款码记录
		assertEquals("1", pay.getStringExtra("payID"));
	}

	@Test
	public void anAdminSeesThePlatformTilesAndEachOpensItsScreen() {
		GridView grid = open("1", "1", "JHXT_GISGLY", "admin");
		// The admin does not see the review-status row.
		assertEquals(View.GONE, main.findViewById(R.id.rel_shenghe).getVisibility());
		assertTrue(titles(grid).contains("综合审核"));
		assertTrue(titles(grid).contains("自提统计"));
		everyTileOpensItsScreen(grid, "AdminGuangGaoWeiHu");
	}

	/** 320x470 的屏上, 头部下面至少两行功能块; 按屏上的位置点我的钱包就打开它 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theTilesFillTheScreenUnderTheHeaderAndOpenWhereTheyAreShown() {
		GridView grid = null;
		// Both users are opened in turn, so grid ends up as the merchant's, the last entry in the
		// array.
		for (String[] user : new String[][] { { "1", "1", "JHXT_GISGLY", "admin" }, { "2", "2", "3", "demo" } }) {
			grid = open(user[0], user[1], user[2], user[3]);
			// With native graphics the grid is really laid out. getChildCount counts only laid-out
			// children, so 8 means positions 0 to 7 were placed. Child 7's bottom inside the grid
			// height shows that they fit.
			assertTrue(user[3], grid.getChildCount() >= 8);
			assertTrue(user[3], grid.getChildAt(7).getBottom() <= grid.getHeight());
		}
		// The grid is at the top, so the child index equals the adapter position, and the title
		// index picks the on-screen view.
		View wallet = grid.getChildAt(titles(grid).indexOf("我的钱包")).findViewById(R.id.tv_title);
		int[] at = new int[2];
		wallet.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down and then an up at the same point, 4 pixels inside the title's top-left corner
			// in window coordinates, makes a tap.
			main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 4, at[1] + 4, 0));
		}
		// Advances the looper clock by one second so any posted or delayed click handling runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("com.calderen.sj.activity.MyWallet", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chosenOptionalTilesAreSavedAndTheGridChanges() throws Exception {
		GridView grid = open("2", "2", "3", "demo");
		assertTrue(titles(grid).contains("常见问题"));
		grid.performItemClick(null, titles(grid).indexOf("功能选择"), 0);
		Intent choose = shadowOf(main).getNextStartedActivity();
		Activity_CelectChannel c = Robolectric.buildActivity(Activity_CelectChannel.class, choose).setup().get();
		ListView rows = (ListView) c.findViewById(R.id.lv_channel);
		// Builds each row from the adapter and clicks the one titled 常见问题. The checks after
		// submitting show it as deselected.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if ("常见问题".equals(((TextView) row.findViewById(R.id.tv_channel)).getText().toString())) {
				rows.performItemClick(row, i, i);
			}
		}
		c.findViewById(R.id.channel_tijiao).performClick();
		idle();
		// Submitting finishes the chooser.
		assertTrue(c.isFinishing());
		// After submitting, user 2 has no USER_FUNCTION row with N_PDSX 11 but still has one with
		// N_PDSX 1.
		assertTrue(server.query("SELECT * FROM USER_FUNCTION WHERE USER_ID = 2 AND N_PDSX = 11").isEmpty());
		assertFalse(server.query("SELECT * FROM USER_FUNCTION WHERE USER_ID = 2 AND N_PDSX = 1").isEmpty());
		// A new open rebuilds main, so the grid shows the saved choice.
		grid = open("2", "2", "3", "demo");
		assertFalse(titles(grid).contains("常见问题"));
		assertTrue(titles(grid).contains("添加商品"));
	}

	@Test
	public void loggingOutTellsTheServerAndAGuestsTileOffersLogin() throws Exception {
		// Marks user 2 as online with a token, so the logout's effect on both columns can be seen.
		server.query("UPDATE USER_USERS SET N_ISONLINE = 1, V_TOKEN = 't' WHERE USER_ID = 2");
		GridView grid = open("2", "2", "3", "demo");
		main.findViewById(R.id.save_right_btn).performClick();
		// pay_yes confirms the dialog that the logout button raises.
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_yes).performClick();
		idle();
		assertEquals(1, server.query("SELECT * FROM USER_USERS WHERE USER_ID = 2 AND N_ISONLINE = 0 AND V_TOKEN IS NULL").size());
		// Locally the USER_ID becomes an empty string.
		assertEquals("", UtilTool.getUserStr(app, "USER_ID"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_right_btn).getVisibility());
		assertTrue(titles(grid).contains("商户入驻"));
		// After logout, the tile at position 0 opens Login.
		grid.performItemClick(null, 0, 0);
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLogoutBroadcastLogsOutHere() {
		open("2", "2", "3", "demo");
		// The com.refresh.myself broadcast logs out on its own, without any dialog.
		main.sendBroadcast(new Intent("com.refresh.myself"));
		idle();
		assertEquals("", UtilTool.getUserStr(app, "USER_ID"));
		assertEquals("您还没有登录，请先登录", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
	}

	@Test
	public void theHeadOpensOnesNameTelAndRole() {
		// 登录页存下的登录状态 (含角色名)
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_et_user)).setText("demo");
		((EditText) login.findViewById(R.id.login_et_psw)).setText("123456");
		// Logs in through the Login screen with typed credentials, so the stored state comes from
		// Login itself and not from loginAs.
		login.findViewById(R.id.login_btn).performClick();
		idle();
		// enter builds main without calling loginAs.
		enter();
		main.findViewById(R.id.head_lays).performClick();
		PersonalDataActivity p = next(PersonalDataActivity.class);
		idle();
		assertEquals("demo", ((TextView) p.findViewById(R.id.pd_name)).getText().toString());
		assertEquals("13800000002", ((TextView) p.findViewById(R.id.pd_tel)).getText().toString());
		// The role is shown as a name, not as the role id.
		assertEquals("商户", ((TextView) p.findViewById(R.id.pd_role)).getText().toString());
	}

	@Test
	public void aNewHeadIsUploadedAndShownThereAndOnMy() throws Exception {
		open("2", "2", "3", "demo");
		main.findViewById(R.id.head_lays).performClick();
		PersonalDataActivity p = next(PersonalDataActivity.class);
		idle();
		p.findViewById(R.id.pd_head).performClick();
		// Tapping the head starts a picker with ACTION_PICK.
		Intent gallery = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// 没有选图就回来: 什么都不变
		shadowOf(p).receiveResult(gallery, Activity.RESULT_CANCELED, null);
		// After a cancelled result, the stored picture is still the old one.
		assertEquals("img/head_demo.jpg", server.query("SELECT V_PICTURE FROM USER_USERS WHERE USER_ID = 2").get(0).get("V_PICTURE"));
		// Writes an 8x8 JPEG so showsUpload can recognise it by width once it is downloaded.
		File jpg = new File(app.getCacheDir(), "newhead.jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		idle();
		// The server stores the file as img/ plus the file name.
		assertEquals("img/newhead.jpg", server.query("SELECT V_PICTURE FROM USER_USERS WHERE USER_ID = 2").get(0).get("V_PICTURE"));
		assertTrue(showsUpload((ImageView) p.findViewById(R.id.pd_head)));
		// Finishing the profile screen and then calling back resumes main, whose head must show
		// the upload too.
		p.finish();
		back();
		assertTrue(showsUpload((ImageView) main.findViewById(R.id.my_head)));
	}

	/** 新商户 (角色 5, 尚未审核) 商户入驻 → 上传资质, 存好后 "我的" 显示等待审核 */
	@Test
	public void aNewMerchantsApplicationWaitsForReview() throws Exception {
		// Adds user 4 with role '5' and dept 4, plus one USER_FUNCTION row for it.
		server.query("INSERT INTO USER_USERS (USER_ID, USER_NAME, V_PASSWORD, N_TEL, DEPT_ID, N_ROLEID) VALUES"
				+ " (4, 'xinshang', '123456', '13800000004', 4, '5')");
		server.query("INSERT INTO USER_FUNCTION VALUES (4, 2)");
		loginAs("4", "4", "5", "xinshang");
		GridView grid = enter();
		// Tiles are found by title, so their position does not matter.
		grid.performItemClick(null, titles(grid).indexOf("商户入驻"), 0);
		MerchantSettledActivity settle = next(MerchantSettledActivity.class);
		settle.findViewById(R.id.iv_scshzl).performClick();
		// The settle screen's button starts TableAdd. Building the form from that intent gives it
		// the extras that were chosen.
		TableAdd add = Robolectric.buildActivity(TableAdd.class, shadowOf(settle).getNextStartedActivity()).setup().get();
		idle();
		// In the first row of the form's table, the second child is the edit text that receives
		// the shop name.
		ViewGroup row = (ViewGroup) ((ViewGroup) add.findViewById(R.id.tl)).getChildAt(0);
		((EditText) row.getChildAt(1)).setText("新开小馆");
		add.findViewById(R.id.btn_save).performClick();
		// Saving raises a confirm dialog, and pay_yes accepts it.
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_yes).performClick();
		idle();
		assertEquals("保存信息成功", ShadowToast.getTextOfLatestToast());
		// The application is stored with N_SQZTID 1.
		assertEquals("1", server.query("SELECT N_SQZTID FROM INI_SJSQ_QY WHERE USER_ID = 4 AND V_QYMC = '新开小馆'")
				.get(0).get("N_SQZTID"));
		// Returning to main reloads the status text.
		back();
		assertEquals("您的商家信息正在等待审核", ((TextView) main.findViewById(R.id.tv_bohuiyuanying)).getText().toString());
	}
}
