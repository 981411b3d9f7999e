package com.calderen.sj.activity;

import static com.calderen.sj.activity.GoodsManageTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.calderen.sj.ServerTest;
import com.gs.util.UtilTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 员工 (送货人管理): 列表, 添加, 修改, 删除, 分配服务员负责的桌号 */
public class StaffTest extends ServerTest {

	private SongHuoRenGuanLiActivity a;
	private ListView lv;

	@Before
	public void open() {
		loginAs("2", "2", "3", "demo");
		UtilTool.storeString(app, "n_mainid", "2");// 餐饮: 服务员有桌号
		a = Robolectric.buildActivity(SongHuoRenGuanLiActivity.class,
				new Intent(app, SongHuoRenGuanLiActivity.class)).setup().get();
		idle();
		lv = (ListView) a.findViewById(R.id.shr_list);
	}

	private void longClick(int id) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	@Test
	public void staffAreListedAddedEditedAndDeleted() throws Exception {
		assertEquals(1, lv.getAdapter().getCount());
		a.findViewById(R.id.btn_add_songhuoren).performClick();
		assertEquals("90", next(a, TableAdd.class).getStringExtra("OP_ID"));
		longClick(R.id.xiugaimingcheng);
		Intent edit = next(a, TableUpdate.class);
		assertEquals("3", edit.getStringExtra("FID"));
		assertEquals("90", edit.getStringExtra("OP_ID"));
		longClick(R.id.shanchucitiao);
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, server.query("SELECT * FROM USER_USERS WHERE USER_ID = 3").size());
	}

	@Test
	public void aWaiterIsGivenDesks() throws Exception {
		lv.performItemClick(null, 0, 0);
		Intent in = next(a, SelectTableNumberActivity.class);
		assertEquals("3", in.getStringExtra("user_idfwy"));
		SelectTableNumberActivity s = Robolectric.buildActivity(SelectTableNumberActivity.class, in).setup().get();
		idle();
		GridView gv = (GridView) s.findViewById(R.id.gv_szh);
		assertEquals(3, gv.getAdapter().getCount());
		gv.performItemClick(null, 0, 0);// A1 (已负责) 取消
		gv.performItemClick(null, 2, 2);// B1
		gv.performItemClick(null, 1, 1);// A2
		s.findViewById(R.id.tv_tijiao).performClick();
		idle();
		assertEquals("[{N_DESKID=2}, {N_DESKID=3}]",
				server.query("SELECT N_DESKID FROM TBL_DESK_USER WHERE USER_ID = 3 ORDER BY 1").toString());
		assertTrue(s.isFinishing());
	}
}
