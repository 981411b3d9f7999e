/*
 * Tests the desk-number screen for the demo merchant against the test server, reusing the popup
 * and row-dialog helpers from CategoryTest because both screens share them. desksFromTheShopForm()
 * reaches the screen the way a merchant does, through the shop list and the add form, and returns
 * the intent that form starts. The first test saves a desk's QR code to external storage, then
 * adds, batch-adds, renames and deletes desks. The second checks that a batch number that is too
 * large is refused. count() checks each result directly in INI_DESK for dept 2.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.CategoryTest.pop;
import static com.calderen.sj.activity.CategoryTest.rowAction;
import static com.calderen.sj.activity.CategoryTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 桌号 (我的店铺 → 新增 → 堂食): 保存二维码, 添加一个, 批量添加 (起始号大于结束号不行), 改名, 删除 */
public class DeskTest extends ServerTest {

	/**
	 * Fills the batch popup with the prefix D and the given range, then confirms. Names are the
	 * prefix plus the number, so 1 to 3 gives D1, D2 and D3.
	 */
	private void range(ZhuoHaoActivity a, String from, String to) throws Exception {
		((EditText) pop(a, R.id.ed_mingcheng)).setText("D");
		((EditText) pop(a, R.id.et_qszh)).setText(from);
		((EditText) pop(a, R.id.et_jszh)).setText(to);
		pop(a, R.id.tvpl_ok).performClick();
		idle();
	}

	private String count(String where) throws Exception {
		// The extra condition is appended to the WHERE clause, so it must start with AND or be
		// empty. The count comes back as a string.
		return server.query("SELECT COUNT(*) N FROM INI_DESK WHERE DEPT_ID = 2 " + where).get(0).get("N") + "";
	}

	/** 我的 → 我的店铺 → 新增: 店铺类型选了餐饮才出现堂食一栏, 它打开桌号页 */
	private Intent desksFromTheShopForm() {
		Intent list = new Intent(app, DataListPage.class).putExtra("OP_ID", MapApps.OP_ID_value_1)
				.putExtra("tableName", MapApps.TABLE_NAME_SHOP).putExtra("layerCode", "A00002").putExtra("EXTRA", "extra");
		DataListPage page = Robolectric.buildActivity(DataListPage.class, list).setup().get();
		idle();
		page.findViewById(R.id.datalist_add).performClick();
		TableAdd add = Robolectric.buildActivity(TableAdd.class, GoodsManageTest.next(page, TableAdd.class)).setup().get();
		idle();
		TableLayout tl = (TableLayout) add.findViewById(R.id.tl);
		// Only the spinner in the shop-type row is changed. Picking 美食 first checks that the desk
		// entry stays hidden for that type.
		for (int i = 0; i < tl.getChildCount(); i++) {
			View row = tl.getChildAt(i);
			if (row instanceof TableRow && ((TextView) ((TableRow) row).getChildAt(0)).getText().toString().contains("店铺类型")) {
				Spinner type = (Spinner) ((ViewGroup) ((TableRow) row).getChildAt(1)).getChildAt(0);
				TableAddTest.pick(type, "美食");
				assertEquals(View.GONE, add.findViewById(R.id.rel_zhuohaoxinxi).getVisibility());
				TableAddTest.pick(type, "餐饮");
			}
		}
		assertEquals(View.VISIBLE, add.findViewById(R.id.rel_zhuohaoxinxi).getVisibility());
		add.findViewById(R.id.rel_zhuohaoxinxi).performClick();
		// GoodsManageTest.next returns the intent the form started for the desk screen; this
		// intent carries the merchant's dept id.
		return GoodsManageTest.next(add, ZhuoHaoActivity.class);
	}

	/** 保存时 MediaStore 按应用自己运行时的方式 (原生图形) 解码刚写下的图片 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void desksAreAddedRenamedDeletedAndTheirQrCodeSaved() throws Exception {
		loginAs("2", "2", "3", "demo");
		// The QR image is written to external storage, so storage must report as mounted and a
		// shop id must be stored before the screen opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UtilTool.storeString(app, "FID", "1");// 我的 页面存的商户ID
		Intent in = desksFromTheShopForm();
		assertEquals("2", in.getStringExtra("Zhonglei_dept_id"));
		ZhuoHaoActivity a = Robolectric.buildActivity(ZhuoHaoActivity.class, in).setup().get();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.list_zhonglei);
		assertEquals(3, lv.getAdapter().getCount());

		rowAction(lv, 0, R.id.linear_erweima);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		File dir = new File(Environment.getExternalStorageDirectory(), MapApps.SD_ERWEIMA_0);
		// Exactly one file in the QR folder shows that row 0's code was saved once.
		assertEquals(1, dir.listFiles().length);

		a.findViewById(R.id.tv_dgtj).performClick();
		type(a, "A1");
		assertEquals("您添加的桌号已存在", ShadowToast.getTextOfLatestToast());
		type(a, "C1");
		idle();
		assertEquals(4, lv.getAdapter().getCount());

		a.findViewById(R.id.tv_pltj).performClick();
		// A start number above the end number is refused with a toast. The range 1 to 3 then adds
		// three desks, taking the list from 4 rows to 7.
		range(a, "5", "3");
		assertEquals("您输入的起始桌号应小于结束桌号", ShadowToast.getTextOfLatestToast());
		range(a, "1", "3");
		assertEquals("批量添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(7, lv.getAdapter().getCount());
		assertEquals("3", count("AND V_DESK IN ('D1', 'D2', 'D3')"));

		// Row 6 is the last batch desk. Renaming it to D9 and then deleting it brings the list
		// back to 6 and leaves no D9.
		rowAction(lv, 6, R.id.tv_caidanupdate);
		type(a, "D9");
		idle();
		assertEquals("1", count("AND V_DESK = 'D9'"));
		rowAction(lv, 6, R.id.tv_shanchuzhonglei);
		idle();
		assertEquals(6, lv.getAdapter().getCount());
		assertEquals("0", count("AND V_DESK = 'D9'"));
	}

	/** 批量添加: 超出整数的桌号只得到提示, 不添加 */
	@Test
	public void aDeskNumberTooLargeIsRefused() throws Exception {
		loginAs("2", "2", "3", "demo");
		ZhuoHaoActivity a = Robolectric.buildActivity(ZhuoHaoActivity.class,
				new Intent(app, ZhuoHaoActivity.class).putExtra("Zhonglei_dept_id", "2")).setup().get();
		idle();
		String before = count("");
		a.findViewById(R.id.tv_pltj).performClick();
		// 99999999999 is above Integer.MAX_VALUE (2147483647). The screen answers with a toast,
		// and the desk count before and after must match.
		range(a, "1", "99999999999");
		assertEquals("桌号过大", ShadowToast.getTextOfLatestToast());
		assertEquals(before, count(""));
	}
}
