package com.calderen.sj.activity;

import static com.calderen.sj.activity.WalletTest.next;
import static com.calderen.sj.activity.WalletTest.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.calderen.sj.ServerTest;
import com.gs.util.UtilTool;

import org.junit.Test;

/** 收款码: 有记录时显示并打开编辑, 没有时打开添加 */
public class ZhiFuMaTest extends ServerTest {

	private ZhiFuMaActivity open(String payID) {
		loginAs("2", "2", "3", "demo");
		// 如 MainBoCui 从 myFunctionCounts 存下的
		UtilTool.storeString(app, "payID", payID);
		Intent in = new Intent(app, ZhiFuMaActivity.class).putExtra("payID", payID);
		ZhiFuMaActivity a = start(ZhiFuMaActivity.class, in);
		return a;
	}

	@Test
	public void theShopsPaymentCodesAreShownAndOpenForEditing() {
		ZhiFuMaActivity a = open("1");
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_zfmxs).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.relat_nodata).getVisibility());
		a.findViewById(R.id.erweima_btn_add).performClick();
		idle();
		Intent edit = next(a, TableUpdate.class);
		assertEquals("1", edit.getStringExtra("FID"));
		assertEquals("193", edit.getStringExtra("OP_ID"));
	}

	@Test
	public void withoutPaymentCodesTheAddFormOpens() {
		ZhiFuMaActivity a = open("");
		assertEquals(View.VISIBLE, a.findViewById(R.id.relat_nodata).getVisibility());
		a.findViewById(R.id.erweima_btn_add).performClick();
		Intent add = next(a, TableAdd.class);
		assertEquals("193", add.getStringExtra("OP_ID"));
		assertEquals("zhifuma", add.getAction());
	}
}
