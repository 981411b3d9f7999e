/*
 * Logs in as the demo shop before every test and drives the shop's goods list, its branch list,
 * and an admin's view of a shop's goods by category. The goods test walks a full add: from the
 * list to TableAdd, filling the table layout's rows by position, saving, then handing TableAdd's
 * result back to the list with receiveResult before opening and deleting a row. next() and
 * confirm() are shared helpers; next() is also used by GuangGaoWeiHuTest.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calderen.sj.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** 管理商品 (添加商品), 分店管理, 按菜类浏览商家的商品 */
public class GoodsManageTest extends ServerTest {

	@Before
	public void login() {
		loginAs("2", "2", "3", "demo");
	}

	/**
	 * Pops the next started intent and fails unless it targets expected; the intent is returned
	 * for extra checks or for building that screen.
	 */
	static Intent next(Activity a, Class<?> expected) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	static void confirm() {
		// Clicks the positive button of the most recent AlertDialog; if no alert was shown, the
		// lookup is null and the call throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** 管理商品 (我的-添加商品) 是不限菜单的商品列表: 新增后 TableAdd 以 789 回到它并显示新商品 */
	@Test
	public void theShopsGoodsAreListedAddedOpenedAndDeleted() throws Exception {
		GuanLiCaiDan a = Robolectric.buildActivity(GuanLiCaiDan.class, new Intent(app, GuanLiCaiDan.class)).setup().get();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.caidanliebiao_xlv);
		// Four goods are listed before the add.
		assertEquals(4, WalletTest.rows(a, R.id.caidanliebiao_xlv).getCount());
		a.findViewById(R.id.caidanliebiao_add).performClick();
		Intent add = next(a, TableAdd.class);
		assertEquals("9", add.getStringExtra("OP_ID"));
		TableAdd t = Robolectric.buildActivity(TableAdd.class, add).setup().get();
		idle();
		// Fields are reached by position: the second view of child 0 holds the name and that of
		// child 2 the price, so reordering the TableAdd rows breaks this test.
		ViewGroup tl = (ViewGroup) t.findViewById(R.id.tl);
		((EditText) ((ViewGroup) tl.getChildAt(0)).getChildAt(1)).setText("新品凉面");
		((EditText) ((ViewGroup) tl.getChildAt(2)).getChildAt(1)).setText("12");// 价格
		t.findViewById(R.id.btn_save).performClick();
		// Saving asks for confirmation in a dialog, and pay_yes confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_yes).performClick();
		idle();
		assertEquals(789, shadowOf(t).getResultCode());
		Intent back = shadowOf(t).getResultIntent();
		assertEquals(CaiDanLieBiao.class.getName(), back.getComponent().getClassName());
		// Robolectric does not hand a result back to the caller by itself, so it is delivered
		// manually, paired with the original request intent.
		shadowOf(a).receiveResult(add, 789, back);
		idle();
		ListAdapter rows = WalletTest.rows(a, R.id.caidanliebiao_xlv);
		assertEquals(5, rows.getCount());
		// The new item is appended last, at index 4 of the five rows.
		assertEquals("新品凉面", ((Map<?, ?>) rows.getItem(4)).get("V_CAIMING"));
		lv.performItemClick(null, 2, 2);// 列表头占第 0 行
		assertEquals("2", next(a, DataDetailPage.class).getStringExtra("FID"));
		// Position 4 counts the header at 0, so this deletes the fourth data row; the server check
		// below expects N_CAIDANID 4 to be gone.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 4, 4);
		confirm();
		idle();
		assertEquals(4, rows.getCount());
		assertEquals(0, server.query("SELECT * FROM TBL_CAIDAN WHERE N_CAIDANID = 4").size());
	}

	@Test
	public void theBranchesAreListedAndOneIsDeleted() throws Exception {
		GuanLiFenDian a = Robolectric.buildActivity(GuanLiFenDian.class, new Intent(app, GuanLiFenDian.class)).setup().get();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.guanlifendian_lv);
		// This list has no header: the adapter count is compared directly, and position 0 is the
		// only branch.
		assertEquals(1, lv.getAdapter().getCount());
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		confirm();
		idle();
		assertEquals(0, lv.getAdapter().getCount());
		// Deleting the branch also removes its SYS_DEPT row, id 3.
		assertEquals(0, server.query("SELECT * FROM SYS_DEPT WHERE DEPT_ID = 3").size());
	}

	/** 平台管理员: 综合审核 → 已审核 → 进入店铺, 按菜类浏览商家的商品, 打开一件 */
	@Test
	public void aShopEnteredFromTheAuditListShowsItsGoodsByCategory() {
		// Switches to the platform admin login before opening the audit list.
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		DianPuShenHeActivity shops = Robolectric.buildActivity(DianPuShenHeActivity.class).setup().get();
		idle();
		shops.findViewById(R.id.tv_yshsj).performClick();
		idle();
		ShenHeTest.clickShopAction(shops, 0, "进入店铺");
		Intent in = next(shops, GoodsShow2.class);
		assertEquals("演示餐厅", in.getStringExtra("shangJiaName"));
		GoodsShow2 a = Robolectric.buildActivity(GoodsShow2.class, in).setup().get();
		idle();
		GridView gv = (GridView) a.findViewById(R.id.gv_goods);
		assertEquals(2, gv.getAdapter().getCount());
		((RadioButton) a.findViewById(1)).performClick();
		idle();
		assertEquals(1, gv.getAdapter().getCount());
		// The image is clicked on a freshly built row view, taken from the adapter rather than the
		// laid-out grid.
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.goodsShow_iv).performClick();
		Intent detail = next(a, DataDetailPage_Goods.class);
		assertEquals("3", detail.getStringExtra("FID"));
		assertEquals("9", detail.getStringExtra("OP_ID"));
		// The right button leads to BusinessDetailsActivity, which must show the same shop name as
		// the extra above.
		a.findViewById(R.id.goodsShow_RightBtn).performClick();
		BusinessDetailsActivity b = Robolectric.buildActivity(BusinessDetailsActivity.class,
				next(a, BusinessDetailsActivity.class)).setup().get();
		idle();
		assertEquals("演示餐厅", ((TextView) b.findViewById(R.id.shangjiamingcheng)).getText().toString());
	}
}
