/*
 * Runs the lottery-picture screen for the demo merchant against the test server. The pager starts
 * with the two stored pictures, and one of them is deleted on the server. A JPEG made on the spot
 * is then added through the activity-result path. Submit stores the list joined by # in V_GGTP of
 * TBL_SJGG row 1, and the screen finishes.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 抽奖广告图片 (FaBuGuangGaoActivity 的 抽奖 打开): 演示餐厅已有 img/cj1.jpg、img/cj2.jpg */
public class CouJiangActivityTest extends ServerTest {

	@Test
	public void deleteOnePictureAddAnotherAndSubmit() throws Exception {
		loginAs("2", "2", "3", "demo");
		CouJiangActivity a = Robolectric.buildActivity(CouJiangActivity.class, new Intent(app, CouJiangActivity.class))
				.setup().get();
		idle();
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_coujiang);
		assertEquals(2, vp.getAdapter().getCount());

		// 删除第一张 (服务器上的)
		View del = vp.findViewWithTag(0);
		// The delete button is found by its tag, which is the page index. Deleting page 0 leaves
		// only img/cj2.jpg in the database.
		del.performClick();
		idle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, vp.getAdapter().getCount());
		assertEquals("img/cj2.jpg", server.query("SELECT V_GGTP FROM TBL_SJGG WHERE FID = 1").get(0).get("V_GGTP"));

		// 添加 (弹出拍照/相册), 从相册选一张, 再提交
		a.findViewById(R.id.tv_tianjia).performClick();
		File jpg = new File(app.getCacheDir(), "lottery.jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The picked file arrives through onActivityResult with request code 109, which adds it to
		// the pager as a second page.
		a.onActivityResult(109, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		assertEquals(2, vp.getAdapter().getCount());
		a.findViewById(R.id.tv_cjtijiao).performClick();
		idle();
		// On submit the new file is stored under img/ with its own file name, appended after the
		// remaining picture.
		assertEquals("img/cj2.jpg#img/lottery.jpg",
				server.query("SELECT V_GGTP FROM TBL_SJGG WHERE FID = 1").get(0).get("V_GGTP"));
		assertTrue(a.isFinishing());
	}
}
