package com.calderen.sj.activity;

import static com.calderen.sj.activity.CategoryTest.pop;
import static com.calderen.sj.activity.CategoryTest.rowAction;
import static com.calderen.sj.activity.CategoryTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.calderen.sj.ServerTest;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 桌号: 保存二维码, 添加一个, 批量添加 (起始号大于结束号不行), 改名, 删除 */
public class DeskTest extends ServerTest {

	private void range(ZhuoHaoActivity a, String from, String to) throws Exception {
		((EditText) pop(a, R.id.ed_mingcheng)).setText("D");
		((EditText) pop(a, R.id.et_qszh)).setText(from);
		((EditText) pop(a, R.id.et_jszh)).setText(to);
		pop(a, R.id.tvpl_ok).performClick();
		idle();
	}

	private String count(String where) throws Exception {
		return server.query("SELECT COUNT(*) N FROM INI_DESK WHERE DEPT_ID = 2 " + where).get(0).get("N") + "";
	}

	@Test
	public void desksAreAddedRenamedDeletedAndTheirQrCodeSaved() throws Exception {
		loginAs("2", "2", "3", "demo");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UtilTool.storeString(app, "FID", "1");// 我的 页面存的商户ID
		Intent in = new Intent(app, ZhuoHaoActivity.class).putExtra("Zhonglei_dept_id", "2");
		ZhuoHaoActivity a = Robolectric.buildActivity(ZhuoHaoActivity.class, in).setup().get();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.list_zhonglei);
		assertEquals(3, lv.getAdapter().getCount());

		rowAction(lv, 0, R.id.linear_erweima);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		File dir = new File(Environment.getExternalStorageDirectory(), MapApps.SD_ERWEIMA_0);
		assertEquals(1, dir.listFiles().length);

		a.findViewById(R.id.tv_dgtj).performClick();
		type(a, "A1");
		assertEquals("您添加的桌号已存在", ShadowToast.getTextOfLatestToast());
		type(a, "C1");
		idle();
		assertEquals(4, lv.getAdapter().getCount());

		a.findViewById(R.id.tv_pltj).performClick();
		range(a, "5", "3");
		assertEquals("您输入的起始桌号应小于结束桌号", ShadowToast.getTextOfLatestToast());
		range(a, "1", "3");
		assertEquals("批量添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(7, lv.getAdapter().getCount());
		assertEquals("3", count("AND V_DESK IN ('D1', 'D2', 'D3')"));

		rowAction(lv, 6, R.id.tv_caidanupdate);
		type(a, "D9");
		idle();
		assertEquals("1", count("AND V_DESK = 'D9'"));
		rowAction(lv, 6, R.id.tv_shanchuzhonglei);
		idle();
		assertEquals(6, lv.getAdapter().getCount());
		assertEquals("0", count("AND V_DESK = 'D9'"));
	}
}
