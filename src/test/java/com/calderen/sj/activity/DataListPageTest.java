/*
 * Drives the merchant's shop list for the demo account against the test server. It counts the data
 * rows and opens the single shop's detail page, where gallery() searches the view tree for the
 * Gallery holding the shop's picture. It then deletes the shop by long press and checks both the
 * database row and the list.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的店铺 (OP 1) 列表: 由 MainBoCui 打开; 点一行看详情 (带图片), 长按删除 */
public class DataListPageTest extends ServerTest {

	/**
	 * Searches depth-first and returns the first Gallery, or null. The loop condition also guards
	 * the cast for views that are not groups.
	 */
	private static Gallery gallery(View v) {
		if (v instanceof Gallery) {
			return (Gallery) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Gallery g = gallery(((ViewGroup) v).getChildAt(i));
			if (g != null) {
				return g;
			}
		}
		return null;
	}

	@Test
	public void listsOpensAndDeletesShops() throws Exception {
		loginAs("2", "2", "3", "demo");
		Intent intent = new Intent(app, DataListPage.class);
		intent.putExtra("OP_ID", MapApps.OP_ID_value_1);
		intent.putExtra("tableName", MapApps.TABLE_NAME_SHOP);
		intent.putExtra("layerCode", "A00002");
		intent.putExtra("EXTRA", "extra");
		DataListPage page = Robolectric.buildActivity(DataListPage.class, intent).setup().get();
		idle();
		ListView list = (ListView) page.findViewById(R.id.datalist_xlv);
		// Header and footer views are subtracted, so only the data rows are counted.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// FNAME has a label prefix up to its last colon and may end with #; the regex strips both
		// before the comparison.
		assertEquals("演示餐厅", ((java.util.Map<?, ?>) list.getItemAtPosition(1)).get("FNAME").toString()
				.replaceAll("^.*:|#$", ""));

		// Position 1 is the first data row because of the list header. The click opens the detail
		// page with the action string detial.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(DataDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals("detial", detail.getAction());
		assertEquals("1", detail.getStringExtra("FID"));
		// 店铺详情: 店铺图片在画廊里
		DataDetailPage shop = Robolectric.buildActivity(DataDetailPage.class, detail).setup().get();
		idle();
		Gallery pictures = gallery(shop.getWindow().getDecorView());
		assertEquals(1, pictures.getAdapter().getCount());
		assertEquals("img/shop1.jpg", pictures.getAdapter().getItem(0));

		// The long-click listener is called directly with position 1, and the positive button of
		// the confirmation dialog performs the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.query("SELECT * FROM TBL_MEISHI WHERE FID = 1").size());
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
