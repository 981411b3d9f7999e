/*
 * Exercises category management for a merchant and for the admin through the real screens and the
 * test server. The static helpers reach the activity's private pop_new popup by reflection, type
 * into it and confirm, and they click an action in a row's dialog. DeskTest reuses these helpers
 * for the same popup and dialog layout. names() reads the merchant's category names in N_SORT
 * order, so each step is checked in the database as well as in the list. The admin tests reorder
 * main categories through the shared sort screen, including a list of two pages and a reload after
 * coming back to the screen.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calderen.sj.ServerTest;
import com.gs.adapter.GuangGaoPaiXuAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 商品分类: 添加, 改名, 删除 (用着的不能删), 排序 */
public class CategoryTest extends ServerTest {

	/** 界面当前的弹出窗口 (pop_new) 里的视图 */
	static View pop(Activity a, int id) throws Exception {
		// The field is looked up by its declared name on the concrete class, so the call throws
		// NoSuchFieldException when the activity has no pop_new. An earlier click must already
		// have created the popup.
		java.lang.reflect.Field f = a.getClass().getDeclaredField("pop_new");
		f.setAccessible(true);
		return ((PopupWindow) f.get(a)).getContentView().findViewById(id);
	}

	/**
	 * Sets the popup's text field and presses its OK button. Callers run idle() afterwards when
	 * the action goes to the server.
	 */
	static void type(Activity a, String text) throws Exception {
		((EditText) pop(a, R.id.cdtj_content)).setText(text);
		pop(a, R.id.cdtj_ok).performClick();
	}

	/** 点一行, 在操作对话框里点 id */
	static void rowAction(ListView lv, int row, int id) {
		// A null view, with the position and the id both equal to the row index, is enough for the
		// list's item-click listener. The dialog it opens must be the latest one shown.
		lv.performItemClick(null, row, row);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	private String names() throws Exception {
		// Returns the rows' toString form, e.g. [{N=热菜}, {N=冷菜}], which the assertions compare as
		// text.
		return server.query("SELECT V_CAILEINAME N FROM INI_CAILEI WHERE DEPT_ID = 2 ORDER BY N_SORT").toString();
	}

	@Test
	public void categoriesAreAddedRenamedDeletedAndReordered() throws Exception {
		loginAs("2", "2", "3", "demo");
		// 如 TableAdd 的 添加种类
		Intent in = new Intent(app, CaiDanTianJiaZhongLei.class).putExtra("Zhonglei_dept_id", "2");
		CaiDanTianJiaZhongLei a = Robolectric.buildActivity(CaiDanTianJiaZhongLei.class, in).setup().get();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.list_zhonglei);
		assertEquals(3, lv.getAdapter().getCount());

		a.findViewById(R.id.tv_tianjiazl).performClick();
		// A duplicate name is refused with a toast and the list keeps its count. The popup stays
		// usable, so the next type() goes into it.
		type(a, "热菜");
		assertEquals("您添加的商品分类名称已存在", ShadowToast.getTextOfLatestToast());
		type(a, "主食");
		idle();
		assertEquals(4, lv.getAdapter().getCount());

		// Renaming row 1 keeps its sort position: the new name 冷菜 still comes second in names().
		rowAction(lv, 1, R.id.tv_caidanupdate);
		type(a, "冷菜");
		idle();
		assertEquals("[{N=热菜}, {N=冷菜}, {N=饮料}, {N=主食}]", names());

		// Row 0 is in use and cannot be deleted. Row 3, the one just added, can be deleted, which
		// leaves three rows.
		rowAction(lv, 0, R.id.tv_shanchuzhonglei);
		idle();
		assertEquals("此分类已被使用无法删除！", ShadowToast.getTextOfLatestToast());
		rowAction(lv, 3, R.id.tv_shanchuzhonglei);
		idle();
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("[{N=热菜}, {N=冷菜}, {N=饮料}]", names());

		a.findViewById(R.id.tv_paixuzl).performClick();
		Intent sort = shadowOf(a).getNextStartedActivity();
		assertEquals("2", sort.getStringExtra("ADMIN"));
		GuangGaPaiXuActivity p = Robolectric.buildActivity(GuangGaPaiXuActivity.class, sort).setup().get();
		// 拖动第一行到最后 (DragListView_GuangGao 放下时调 exchange)
		((GuangGaoPaiXuAdapter) ((ListView) p.findViewById(R.id.ggpx_dl)).getAdapter()).exchange(0, 2);
		p.findViewById(R.id.btn_tupian).performClick();
		idle();
		assertEquals("[{N=冷菜}, {N=饮料}, {N=热菜}]", names());
		assertTrue(p.isFinishing());
	}

	@Test
	public void theAdminReordersTheMainCategories() throws Exception {
		// The admin account manages main categories. exchange(0, 1) swaps the first two, so the
		// two lowest ids come back as 餐饮 and then 美食 by N_SORT.
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		DaLeiActivity a = Robolectric.buildActivity(DaLeiActivity.class, new Intent(app, DaLeiActivity.class)).setup().get();
		idle();
		a.findViewById(R.id.dalei_btn_paixu).performClick();
		GuangGaPaiXuActivity p = Robolectric.buildActivity(GuangGaPaiXuActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		((GuangGaoPaiXuAdapter) ((ListView) p.findViewById(R.id.ggpx_dl)).getAdapter()).exchange(0, 1);
		p.findViewById(R.id.btn_tupian).performClick();
		idle();
		assertEquals("[{V_MAINNAME=餐饮}, {V_MAINNAME=美食}]",
				server.query("SELECT V_MAINNAME FROM INI_TYPE_MAIN WHERE N_MAINID < 3 ORDER BY N_SORT").toString());
		assertTrue(p.isFinishing());
	}

	/** 两页大类 (每页 30): 排序页拿到列表上显示的全部行, 把第一行拖到最后 */
	@Test
	public void theAdminSortsMainCategoriesAcrossTwoPages() throws Exception {
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		// Adds ids 3 to 36, each with N_SORT equal to its id, which makes 36 main categories in
		// all.
		server.query("INSERT INTO INI_TYPE_MAIN (N_MAINID, V_MAINNAME, N_SORT) SELECT X, '大类' || X, X FROM SYSTEM_RANGE(3, 36)");
		DaLeiActivity a = Robolectric.buildActivity(DaLeiActivity.class, new Intent(app, DaLeiActivity.class)).setup().get();
		idle();
		// Loads the second page, so the list holds all 36 rows before the sort screen opens; the
		// sort screen then receives every row shown.
		a.onLoadMore();
		idle();
		a.findViewById(R.id.dalei_btn_paixu).performClick();
		GuangGaPaiXuActivity p = Robolectric.buildActivity(GuangGaPaiXuActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		GuangGaoPaiXuAdapter sort = (GuangGaoPaiXuAdapter) ((ListView) p.findViewById(R.id.ggpx_dl)).getAdapter();
		assertEquals(36, sort.getCount());
		// Moving row 0 to row 35 puts the first category last; ordered by N_SORT descending, 美食
		// now comes before 大类36.
		sort.exchange(0, 35);
		p.findViewById(R.id.btn_tupian).performClick();
		idle();
		assertEquals("[{V_MAINNAME=美食}, {V_MAINNAME=大类36}]", server.query(
				"SELECT V_MAINNAME FROM INI_TYPE_MAIN ORDER BY N_SORT DESC FETCH FIRST 2 ROWS ONLY").toString());
	}

	/** 翻到第二页, 打开别的页面再回来: 列表从第一页重新加载 */
	@Test
	public void comingBackAfterTheSecondPageShowsTheFirstPageAgain() throws Exception {
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		server.query("INSERT INTO INI_TYPE_MAIN (N_MAINID, V_MAINNAME, N_SORT) SELECT X, '大类' || X, X FROM SYSTEM_RANGE(3, 36)");
		ActivityController<DaLeiActivity> c = Robolectric.buildActivity(DaLeiActivity.class,
				new Intent(app, DaLeiActivity.class)).setup();
		idle();
		c.get().onLoadMore();
		idle();
		// Walks the activity through pause, stop, restart, start and resume, as leaving and coming
		// back would. After that the list must hold only the 30 rows of page one, starting with
		// 美食.
		c.pause().stop().restart().start().resume();
		idle();
		ListAdapter rows = ((HeaderViewListAdapter) ((ListView) c.get().findViewById(R.id.dalei_lv)).getAdapter())
				.getWrappedAdapter();
		assertEquals(30, rows.getCount());
		assertEquals("美食", ((java.util.Map) rows.getItem(0)).get("v_mainname"));
	}
}
