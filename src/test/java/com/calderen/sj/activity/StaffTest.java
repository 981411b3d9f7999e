/*
 * Drives the staff list screen and the screens it starts under Robolectric against the stub
 * server, then checks both what the screens show and the rows left in the server database. Each
 * test begins with open(), which logs in, stores n_mainid, builds the list activity and keeps its
 * ListView. Follow-up screens are built by hand from the intent the previous screen started,
 * because Robolectric only records started activities and does not launch them.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.GoodsManageTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.UtilTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 员工 (送货人管理): 添加的员工 (服务员) 在列表里, 修改, 删除; 分配服务员负责的桌号 */
public class StaffTest extends ServerTest {

	/**
	 * Kept so the add test can pause and resume the list, which is how it returns to the list and
	 * then sees the new member.
	 */
	private ActivityController<SongHuoRenGuanLiActivity> c;
	private SongHuoRenGuanLiActivity a;
	private ListView lv;

	@Before
	public void open() {
		loginAs("2", "2", "3", "demo");
		// Stored before the activity is built, so the value is already in place while the screen
		// sets itself up.
		UtilTool.storeString(app, "n_mainid", "2");// 餐饮: 服务员有桌号
		c = Robolectric.buildActivity(SongHuoRenGuanLiActivity.class, new Intent(app, SongHuoRenGuanLiActivity.class))
				.setup();
		a = c.get();
		idle();
		lv = (ListView) a.findViewById(R.id.shr_list);
	}

	/**
	 * Calls the long-click listener directly, with row as both position and id and a null view,
	 * then clicks button id in the newest dialog; the long click must open a dialog, or the button
	 * is looked up in whatever dialog was shown last.
	 */
	private void longClick(int row, int id) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row, row);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/** 表单第 row 行的输入框 */
	private static EditText field(TableLayout tl, int row) {
		// Assumes each form row holds its label at child 0 and its input at child 1.
		return (EditText) ((ViewGroup) tl.getChildAt(row)).getChildAt(1);
	}

	@Test
	public void aStaffMemberIsAddedListedEditedAndDeleted() throws Exception {
		// One seeded member before the add, two after it, and one again after the delete; the new
		// member sits at row 1.
		assertEquals(1, lv.getAdapter().getCount());
		a.findViewById(R.id.btn_add_songhuoren).performClick();
		TableAdd add = Robolectric.buildActivity(TableAdd.class, next(a, TableAdd.class)).setup().get();
		idle();
		TableLayout form = (TableLayout) add.findViewById(R.id.tl);
		field(form, 0).setText("xiaowang");
		field(form, 1).setText("小王");
		field(form, 2).setText("13800000009");
		add.findViewById(R.id.btn_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_yes).performClick();
		idle();
		c.pause().resume();// 回到员工列表
		idle();
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("xiaowang(服务员)", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.yh_detial))
				.getText().toString());

		longClick(1, R.id.xiugaimingcheng);
		Intent edit = next(a, TableUpdate.class);
		// The added member got USER_ID 4, and the later SQL checks rely on that id.
		assertEquals("4", edit.getStringExtra("FID"));
		TableUpdate update = Robolectric.buildActivity(TableUpdate.class, edit).setup().get();
		TableLayout tl = (TableLayout) update.findViewById(R.id.tableupdate_table);
		field(tl, 2).setText("13800000010");
		update.findViewById(R.id.tableupdate_save).performClick();
		idle();
		assertEquals("13800000010", server.query("SELECT N_TEL FROM USER_USERS WHERE USER_ID = 4").get(0).get("N_TEL"));

		longClick(1, R.id.shanchucitiao);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(0, server.query("SELECT * FROM USER_USERS WHERE USER_ID = 4").size());
	}

	@Test
	public void aWaiterIsGivenDesks() throws Exception {
		lv.performItemClick(null, 0, 0);
		Intent in = next(a, SelectTableNumberActivity.class);
		assertEquals("3", in.getStringExtra("user_idfwy"));
		SelectTableNumberActivity s = Robolectric.buildActivity(SelectTableNumberActivity.class, in).setup().get();
		idle();
		GridView gv = (GridView) s.findViewById(R.id.gv_szh);
		// Three desks are offered; a click toggles a desk, so the already assigned A1 is dropped
		// while B1 and A2 are added.
		assertEquals(3, gv.getAdapter().getCount());
		gv.performItemClick(null, 0, 0);// A1 (已负责) 取消
		gv.performItemClick(null, 2, 2);// B1
		gv.performItemClick(null, 1, 1);// A2
		s.findViewById(R.id.tv_tijiao).performClick();
		idle();
		// Only desk ids 2 and 3 remain for user 3, which shows that the deselection was saved
		// along with the two additions.
		assertEquals("[{N_DESKID=2}, {N_DESKID=3}]",
				server.query("SELECT N_DESKID FROM TBL_DESK_USER WHERE USER_ID = 3 ORDER BY 1").toString());
		assertTrue(s.isFinishing());
	}
}
