/*
 * Exercises the generic add form TableAdd, whose fields come from the OP_ID extra, by filling rows
 * by index or by label, confirming the save dialog and then checking stub-server rows, toasts and
 * the next started activity. The form is either built straight from an intent by open() or reached
 * from a list screen's add button. The helpers share the fields a and tl, so every test must
 * assign both before calling input, spinner, date, pickPhoto or confirmSave. Spinners, date
 * dialogs, photo picking and validation toasts each get their own test.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** 通用添加表单: 房源 (OP 142, FangYuanActivity 打开) 各类字段, 一次添加两件商品 (OP 9), 优惠券 (OP 88) 的日期规则, 各 OP_ID 的表单 */
public class TableAddTest extends ServerTest {

	/**
	 * Current form and its field table; they are replaced each time a test opens another form, and
	 * helpers always use the latest.
	 */
	private TableAdd a;
	private TableLayout tl;

	/**
	 * Logs in again on every call, so the loop in refusesEmptyRequiredFields gets a fresh form
	 * each time; action is null except for the coupon form, which uses "yhq".
	 */
	private void open(String op, String table, String action) {
		loginAs("2", "2", "3", "demo");
		Intent intent = new Intent(app, TableAdd.class).setAction(action);
		intent.putExtra("OP_ID", op);
		intent.putExtra("tableName", table);
		intent.putExtra("layerCode", "false");
		a = Robolectric.buildActivity(TableAdd.class, intent).setup().get();
		idle();
		tl = (TableLayout) a.findViewById(R.id.tl);
	}

	/** 日期按钮: 日期轮上选好后按 设置 */
	private void date(int row, int y, int m, int d) {
		// The DatePicker month is zero-based, so date(8, 2027, 0, 15) is stored as 2027-01-15
		// 00:00:00. The negative button is the one that applies the date here.
		input(row).performClick();
		AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) date.findViewById(R.id.datepicker)).updateDate(y, m, d);
		date.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	/** 第 row 行的输入控件 */
	private View input(int row) {
		return ((ViewGroup) tl.getChildAt(row)).getChildAt(1);
	}

	/** 按下下拉框取选项, 再选文字为 text 的一项 */
	static void pick(Spinner s, String text) {
		// An ACTION_UP touch opens the spinner, and the idle lets its items appear. Each item is
		// compared by its FKVALUE entry when it is a Map, otherwise by itself. There is no break,
		// so the last matching item wins; if nothing matches, the selection is left as it was and
		// no error is raised. The 100 ms idle lets posted selection callbacks run before the next
		// step.
		s.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < s.getCount(); i++) {
			Object item = s.getItemAtPosition(i);
			if (text.equals(item instanceof Map ? ((Map<?, ?>) item).get("FKVALUE") : item)) {
				s.setSelection(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** 标签为 label 的行的输入控件 */
	private View input(String label) {
		// Only TableRow children are checked, and the label must match with a trailing colon, e.g.
		// "价格:"; when no row matches, the AssertionError names the label.
		for (int i = 0; i < tl.getChildCount(); i++) {
			if (tl.getChildAt(i) instanceof TableRow && (label + ":").equals(
					((TextView) ((ViewGroup) tl.getChildAt(i)).getChildAt(0)).getText().toString())) {
				return ((ViewGroup) tl.getChildAt(i)).getChildAt(1);
			}
		}
		throw new AssertionError(label);
	}

	private Spinner spinner(int row) {
		// For spinner rows, the input cell is a container whose first child is the Spinner.
		return (Spinner) ((ViewGroup) input(row)).getChildAt(0);
	}

	private void confirmSave() {
		// Assumes the save button opens a dialog holding pay_yes; validation toasts, error dialogs
		// and stored rows can only be checked after this confirm and idle.
		a.findViewById(R.id.btn_save).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.pay_yes).performClick();
		idle();
	}

	/** 图片字段 → 相册: 相册回答 jpg; 路径由后台线程交回页面, 再以广播 FLAG_IMAGE_INSERT 加进图片区域 */
	private void pickPhoto(String name, int shown) throws Exception {
		// An 8x8 JPEG is written to the cache dir so the picked URI points at a real, decodable
		// file.
		File jpg = new File(app.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		input(11).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.linear_xiangce).performClick();
		// The gallery choice must start a pick activity for result; the test answers it as
		// RESULT_OK with the file URI, just as the picker would.
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		// The image area is found through the view tagged on row 11 under R.id.btn.
		Gallery g = (Gallery) ((View) input(11).getTag(R.id.btn)).findViewById(R.id.pub_gallery_gallery);
		// Polls up to 500 times, each time sleeping 10 ms of real time and advancing the looper by
		// 20 ms, so the background thread can hand back the path; if it never does, the
		// child-count assertion below fails.
		for (int i = 0; i < 500 && (g.getAdapter() == null || g.getAdapter().getCount() < shown); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertEquals(shown, g.getChildCount());
	}

	/** 我的房源 → 添加; 图片按应用自己运行时的方式 (原生图形) 解码 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void addsHouseWithEveryKindOfField() throws Exception {
		loginAs("2", "2", "3", "demo");
		FangYuanActivity list = Robolectric.buildActivity(FangYuanActivity.class).setup().get();
		idle();
		list.findViewById(R.id.fangyuan_btn_add).performClick();
		a = Robolectric.buildActivity(TableAdd.class, shadowOf(list).getNextStartedActivity()).setup().get();
		idle();
		tl = (TableLayout) a.findViewById(R.id.tl);
		// 租赁方式、联系电话、省、配套设施的行与文字行一样在屏上显示输入控件
		for (int row : new int[] { 2, 4, 5, 9 }) {
			assertTrue(String.valueOf(row), input(row).getWidth() > 0);
		}
		((EditText) input(0)).setText("新房源两居室");
		((EditText) input(1)).setText("4200");
		pick(spinner(2), "月");// 租赁方式
		((EditText) input(3)).setText("苏州市姑苏区1号");
		ViewGroup phones = (ViewGroup) input(4);
		((EditText) ((ViewGroup) phones.getChildAt(0)).getChildAt(0)).setText("13800000002");
		// The second phone field is filled only after child 1 of the row is clicked; the two
		// numbers are stored joined by a space.
		phones.getChildAt(1).performClick();
		((EditText) ((ViewGroup) phones.getChildAt(0)).getChildAt(1)).setText("010-81234567");
		pick(spinner(5), "江苏省");
		pick(spinner(6), "苏州市");
		pick(spinner(7), "姑苏区");
		date(8, 2027, 0, 15);// 入住日期
		ViewGroup facilities = (ViewGroup) input(9);
		((ViewGroup) facilities.getChildAt(0)).getChildAt(1).performClick();// 空调
		((ViewGroup) facilities.getChildAt(1)).getChildAt(0).performClick();// 洗衣机
		// The opening-hours row holds two spinners; their picks are stored joined by '-', giving
		// "9:00-18:00".
		Spinner from = (Spinner) input(10).findViewById(R.id.yysj1_btn);
		Spinner to = (Spinner) input(10).findViewById(R.id.yysj2_btn);
		pick(from, "9:00");
		pick(to, "18:00");
		pickPhoto("house1.jpg", 1);
		// The second call waits for two images; V_PICTURE lists the newer file first, with the
		// paths separated by '#'.
		pickPhoto("house2.jpg", 2);

		confirmSave();

		List<Map<String, Object>> rows = server.query("SELECT * FROM TBL_ZF_HOUSE WHERE V_TITLE = ?", "新房源两居室");
		assertEquals(1, rows.size());
		Map<String, Object> h = rows.get(0);
		assertEquals("2", h.get("DEPT_ID"));
		assertEquals("4200", h.get("N_RENT"));
		// The lease type is stored as its key "2", not as the picked text "月".
		assertEquals("2", h.get("N_LEASETYPE"));
		assertEquals("13800000002 010-81234567", h.get("V_DIANHUA"));
		assertEquals("32000000/32050000/32050800", h.get("N_SHENG") + "/" + h.get("N_SHI") + "/" + h.get("N_XIAN"));
		assertEquals("2027-01-15 00:00:00", h.get("D_RZSJ"));
		assertEquals("空调@洗衣机@", h.get("V_PTSS"));
		assertEquals("9:00-18:00", h.get("V_KFSJ"));
		assertEquals("img/house2.jpg#img/house1.jpg", h.get("V_PICTURE"));
		assertEquals("保存信息成功", ShadowToast.getTextOfLatestToast());
		// A successful save starts FangYuanActivity again.
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(FangYuanActivity.class.getName(), back.getComponent().getClassName());
	}

	/** 管理商品 → 添加, 存好后再添加一件: 第二张表单也有字段 (表单结构只缓存在读取处会读的存储卡上) */
	@Test
	public void addsTwoGoodsInOneVisit() throws Exception {
		loginAs("2", "2", "3", "demo");
		GuanLiCaiDan list = Robolectric.buildActivity(GuanLiCaiDan.class, new Intent(app, GuanLiCaiDan.class)).setup().get();
		idle();
		// Each pass presses add on the same list and builds a new TableAdd from the intent it
		// started, so the second form is set up after the first save.
		for (String name : new String[] { "酸辣土豆丝", "干煸豆角" }) {
			list.findViewById(R.id.caidanliebiao_add).performClick();
			a = Robolectric.buildActivity(TableAdd.class, shadowOf(list).getNextStartedActivity()).setup().get();
			idle();
			tl = (TableLayout) a.findViewById(R.id.tl);
			((EditText) input("商品名称")).setText(name);
			// Fields are found by label rather than row index, since only the labels are relied on
			// here.
			pick((Spinner) ((ViewGroup) input("菜类")).getChildAt(0), "热菜");
			((EditText) input("价格")).setText("16");
			confirmSave();
		}
		// Ordering by N_CAIDANID shows both goods were stored, in the order they were added, each
		// with price 16.
		assertEquals("[{V_CAIMING=酸辣土豆丝, N_CAIJIA=16}, {V_CAIMING=干煸豆角, N_CAIJIA=16}]", server.query(
				"SELECT V_CAIMING, N_CAIJIA FROM TBL_CAIDAN WHERE V_CAIMING IN ('酸辣土豆丝', '干煸豆角') ORDER BY N_CAIDANID").toString());
	}

	private Object count(String table) throws Exception {
		// The table name comes from test constants; the count is aliased N so it can be read back
		// by name.
		return server.query("SELECT COUNT(*) N FROM " + table).get(0).get("N");
	}

	/** 房源、商品、店铺、职位的表单: 名称或标题、价格没填时不存, 提示缺的那一项 */
	@Test
	public void refusesEmptyRequiredFields() throws Exception {
		// Each entry is OP_ID, table and the label that the empty-form toast should name as
		// "请填写<label>".
		String[][] forms = { { "142", "TBL_ZF_HOUSE", "标题" }, { "1", "TBL_MEISHI", "商户名称" },
				{ "159", "TBL_ZP_RECRUIT", "招聘主题" }, { "9", "TBL_CAIDAN", "商品名称" } };
		for (String[] form : forms) {
			open(form[0], form[1], null);
			Object before = count(form[1]);
			confirmSave();
			assertEquals("请填写<" + form[2] + ">", ShadowToast.getTextOfLatestToast());
			// An unchanged row count shows the refused save wrote nothing.
			assertEquals(before, count(form[1]));
		}
		// 商品有了名称还缺价格
		((EditText) input(0)).setText("麻婆豆腐");
		confirmSave();
		assertEquals("请填写<价格>", ShadowToast.getTextOfLatestToast());
	}

	/** 优惠券 (OP 88, YouHuiActivity 打开): 结束早于开始时不提交; 改好后存入并回到 YouHuiActivity */
	@Test
	public void addsCouponOnlyWithValidDates() throws Exception {
		open("88", "INI_SJYHQ", "yhq");
		((EditText) input(0)).setText("开学季满80减15");
		((EditText) input(1)).setText("20");
		((EditText) input(2)).setText("100");
		((EditText) input(3)).setText("50");
		// With the zero-based month, the start is 2030-06-10 and the end 2030-06-01, which is
		// earlier, so the error dialog is expected.
		date(4, 2030, 5, 10);
		date(5, 2030, 5, 1);
		confirmSave();
		assertEquals("结束时间不能小于起始时间或当前时间！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment)).getText().toString());
		// Month 6 moves the end to 2030-07-01, after the start, so the save goes through; row 3's
		// 50 is stored as N_SHUL.
		date(5, 2030, 6, 1);
		confirmSave();
		assertEquals("2030-06-10 00:00:00/2030-07-01 00:00:00/50", server.query("SELECT V_STARTTIME || '/' || "
				+ "V_ENDTIME || '/' || N_SHUL S FROM INI_SJYHQ WHERE V_YHNAME = ? AND DEPT_ID = 2", "开学季满80减15").get(0).get("S"));
		assertTrue(a.isFinishing());
	}

	/** 我的软件 → 添加 (OP 130): 存入后回到软件列表, 点开新的一条看到它的值 */
	@Test
	public void addsSoftwareAndOpensIt() throws Exception {
		loginAs("2", "2", "3", "demo");
		RuanJianActivity list = Robolectric.buildActivity(RuanJianActivity.class, new Intent(app, RuanJianActivity.class))
				.setup().get();
		idle();
		list.findViewById(R.id.ruanjian_btn_add).performClick();
		// The software form is reached from the list's add button, so it carries that screen's
		// extras.
		a = Robolectric.buildActivity(TableAdd.class, GoodsManageTest.next(list, TableAdd.class)).setup().get();
		idle();
		tl = (TableLayout) a.findViewById(R.id.tl);
		((EditText) input(0)).setText("外卖助手");
		((EditText) input(1)).setText("8M");
		((EditText) input(2)).setText("3");
		confirmSave();
		assertEquals("2/8M/3", server.query("SELECT DEPT_ID || '/' || V_RJDX || '/' || N_FX S FROM TBL_APPRJB WHERE V_RJMC = ?",
				"外卖助手").get(0).get("S"));

		list = Robolectric.buildActivity(RuanJianActivity.class, GoodsManageTest.next(a, RuanJianActivity.class)).setup().get();
		idle();
		ListView lv = (ListView) list.findViewById(R.id.ruanjian_lv);
		// Headers and footers are subtracted, leaving the seeded entry plus the new one.
		assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		// Item-click positions include header views, unlike the count above.
		lv.performItemClick(null, 2, 2);
		DataDetailPage detail = Robolectric.buildActivity(DataDetailPage.class, GoodsManageTest.next(list, DataDetailPage.class))
				.setup().get();
		idle();
		View root = detail.getWindow().getDecorView();
		assertNotNull(DataDetailPageTest.find(root, "外卖助手"));
		assertNotNull(DataDetailPageTest.find(root, "大小: 8M"));
	}

	/** 填写的文字带单引号 (我的软件 → 添加): 照原样存入 */
	@Test
	public void savesTypedTextWithAnApostrophe() throws Exception {
		open("130", "TBL_APPRJB", null);
		((EditText) input(0)).setText("Tom's 助手");
		((EditText) input(1)).setText("8M");
		((EditText) input(2)).setText("3");
		confirmSave();
		// The name containing a quote is bound as a parameter, so the lookup matches the exact
		// typed text.
		assertEquals("8M", server.query("SELECT V_RJDX FROM TBL_APPRJB WHERE V_RJMC = ?", "Tom's 助手").get(0).get("V_RJDX"));
	}

	@Test
	public void everyOpIdOpensItsForm() throws Exception {
		loginAs("2", "2", "3", "demo");
		for (String op : new String[] { "1", "9", "20", "46", "88", "90", "101", "104", "105", "141", "142", "157",
				"159", "160", "188", "190", "193", "197", "201", "230" }) {
			// No tableName or action is given; each OP_ID must still build a form with at least
			// one child, and the op is the assertion message.
			Intent intent = new Intent(app, TableAdd.class).putExtra("OP_ID", op).putExtra("layerCode", "false");
			TableAdd add = Robolectric.buildActivity(TableAdd.class, intent).setup().get();
			idle();
			assertNotNull(op, ((TableLayout) add.findViewById(R.id.tl)).getChildAt(0));
		}
	}
}
