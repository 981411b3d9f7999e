/*
 * Follows one printer through the network printer screen: the list, the add request, category
 * selection, editing and deletion. Category choices are saved to TBL_PRINT_CAILEI and deletion
 * empties APP_PRINT_INFORMATION, and both are read back from the test database.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.GoodsManageTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 网络打印机: 列表, 添加, 修改, 选择打印的菜类, 删除 */
public class PrinterTest extends ServerTest {

	@Test
	public void aPrinterIsAddedGivenItsCategoriesEditedAndDeleted() throws Exception {
		loginAs("2", "2", "3", "demo");
		PrinterSetupconnectActivity a = Robolectric.buildActivity(PrinterSetupconnectActivity.class,
				new Intent(app, PrinterSetupconnectActivity.class)).setup().get();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.dyj_list);
		assertEquals(1, lv.getAdapter().getCount());
		a.findViewById(R.id.btn_add_dyj).performClick();
		// The add button opens the generic TableAdd form with OP_ID "190".
		assertEquals("190", next(a, TableAdd.class).getStringExtra("OP_ID"));

		lv.performItemClick(null, 0, 0);
		Intent in = next(a, SelectCaiLeiActivity.class);
		// The selected categories are passed as id and name joined by '@', so category 1 is
		// preselected.
		assertEquals("1@热菜", in.getStringExtra("v_caileiname"));
		SelectCaiLeiActivity s = Robolectric.buildActivity(SelectCaiLeiActivity.class, in).setup().get();
		idle();
		GridView gv = (GridView) s.findViewById(R.id.gv_szh);
		assertEquals(3, gv.getAdapter().getCount());
		gv.performItemClick(null, 2, 2);// 饮料, 热菜已选
		s.findViewById(R.id.tv_tijiao).performClick();
		idle();
		// The rows are ordered so the string comparison is stable: category 1 stays, 3 is added,
		// and the page finishes on submit.
		assertEquals("[{N_CAILEI=1}, {N_CAILEI=3}]",
				server.query("SELECT N_CAILEI FROM TBL_PRINT_CAILEI WHERE N_PRINTID = 1 ORDER BY 1").toString());
		assertTrue(s.isFinishing());

		// The long-click listener is called directly with position 0, the only printer.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiugaidayinji).performClick();
		assertEquals("1", next(a, DataDetailPage.class).getStringExtra("FID"));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_shanchuzhonglei).performClick();
		idle();
		assertEquals(0, lv.getAdapter().getCount());
		// Deleting the only printer leaves both the list and the table empty.
		assertEquals(0, server.query("SELECT * FROM APP_PRINT_INFORMATION").size());
	}
}
