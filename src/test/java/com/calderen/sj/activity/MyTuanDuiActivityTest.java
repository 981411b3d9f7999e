/*
 * Runs one shared check over three list screens opened from MainBoCui. Each is a DataListPage, and
 * they differ only in class, OP_ID, the name of the first row and the detail action.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MainBoCui 的我的团队 (102)、我的会议 (105)、我的孵化器 (117): 列出本店的, 点开一条, 新增 */
public class MyTuanDuiActivityTest extends ServerTest {

	/**
	 * Builds the page and expects one data row named name. It then checks that a row click opens
	 * DataDetailPage with the given action, OP_ID and FID "1", and that the add button opens
	 * TableAdd with the same OP_ID.
	 */
	private void listOpenAdd(Class<? extends DataListPage> screen, String op, String name, String action) {
		DataListPage page = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
		idle();
		ListView list = (ListView) page.findViewById(R.id.datalist_xlv);
		// Header and footer views are subtracted so that only data rows count.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		TextView first = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.datalist_item_name);
		assertEquals(name, first.getText().toString());

		// Position 1 is the row checked above; shadowOf(page) hands back each started intent once,
		// in order.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(DataDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals(action, detail.getAction());
		assertEquals(op, detail.getStringExtra("OP_ID"));
		assertEquals("1", detail.getStringExtra("FID"));

		page.findViewById(R.id.datalist_add).performClick();
		Intent add = shadowOf(page).getNextStartedActivity();
		assertEquals(TableAdd.class.getName(), add.getComponent().getClassName());
		assertEquals(op, add.getStringExtra("OP_ID"));
	}

	@Test
	public void teamsMeetingsAndIncubators() {
		loginAs("2", "2", "3", "demo");
		listOpenAdd(MyTuanDuiActivity.class, "102", "演示创业团队", "tuandui");
		listOpenAdd(MyHuiYiActivity.class, "105", "餐饮创业交流会", "huiyi");
		listOpenAdd(MyFuHuaQiActivity.class, "117", "演示孵化器", "fuhuaqi");
	}
}
