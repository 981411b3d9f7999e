/*
 * Robolectric tests of the payment-code screen. open stores and passes a payID, then starts
 * ZhiFuMaActivity through WalletTest.start. The tests check which panel shows and which form the
 * add button starts, using WalletTest.next. One test fills TableUpdate with two generated JPEGs
 * and saves, then checks TBL_PAY_PICTURE. It then reopens the screen and waits for each image to
 * download into its own ImageView.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.WalletTest.next;
import static com.calderen.sj.activity.WalletTest.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.calderen.sj.ServerTest;
import com.gs.util.BitmapCache;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 收款码: 有记录时显示并打开编辑 (微信、支付宝各一栏), 没有时打开添加 */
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
		// payID "1" names an existing record, so the code panel shows and the no-data view is
		// hidden.
		ZhiFuMaActivity a = open("1");
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_zfmxs).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.relat_nodata).getVisibility());
		a.findViewById(R.id.erweima_btn_add).performClick();
		idle();
		// next checks the started activity's class. The edit form receives the record id as FID.
		Intent edit = next(a, TableUpdate.class);
		assertEquals("1", edit.getStringExtra("FID"));
		assertEquals("193", edit.getStringExtra("OP_ID"));
	}

	/** 相册里的一张 w 像素宽的图 */
	private Intent picture(String name, int w) throws Exception {
		// Writes a real JPEG to the cache dir so the form can read it through a file Uri. Only its
		// width w matters; the height is fixed at 8.
		File jpg = new File(app.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(w, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return new Intent().setData(Uri.fromFile(jpg));
	}

	/** 等图片 url 下载完并显示在 iv 上, 答它的宽度 */
	private int shownWidth(ImageView iv, String url) throws Exception {
		// Polls up to 50 times, sleeping 100 ms and then calling idle (about 5 seconds). It stops
		// once the ImageView holds the very Bitmap object that BitmapCache holds for url.
		// Comparing by identity proves the downloaded image is shown.
		for (int i = 0; i < 50 && !(iv.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) iv.getDrawable()).getBitmap() == BitmapCache.getInstance().getBitmap(url)); i++) {
			Thread.sleep(100);
			idle();
		}
		// If the loop ends without a match, the cast or the width assertion makes the test fail.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth();
	}

	/** 添加二维码 → 修改表单: 微信、支付宝两栏各换一张, 各自显示在自己的位置 */
	@Test
	public void bothPaymentCodesAreReplaced() throws Exception {
		ZhiFuMaActivity a = open("1");
		a.findViewById(R.id.erweima_btn_add).performClick();
		idle();
		// Builds the form from the intent the screen started, so the form receives the same FID
		// and OP_ID.
		TableUpdate update = Robolectric.buildActivity(TableUpdate.class, next(a, TableUpdate.class)).setup().get();
		TableLayout tl = (TableLayout) update.findViewById(R.id.tableupdate_table);
		int[] widths = { 10, 20 };
		// i walks every table row, while p advances only on rows that contain view 199. So the
		// first picker gets the 10-pixel image and the second gets the 20-pixel one.
		for (int i = 0, p = 0; i < tl.getChildCount(); i++) {
			View pick = tl.getChildAt(i).findViewById(199);// 编辑图片
			if (pick != null) {
				pick.performClick();
				// The width is also part of the file name. For example, p = 0 gives code10.jpg at
				// 10 pixels, so the later width checks show which file reached which ImageView.
				update.onActivityResult(150001, Activity.RESULT_OK, picture("code" + widths[p] + ".jpg", widths[p++]));
			}
		}
		update.findViewById(R.id.tableupdate_save).performClick();
		idle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Paths are stored as img/ plus the file name. V_WECHAT holds the first picker's file and
		// V_ALIPAY the second's.
		assertEquals("{V_WECHAT=img/code10.jpg, V_ALIPAY=img/code20.jpg}",
				server.query("SELECT V_WECHAT, V_ALIPAY FROM TBL_PAY_PICTURE WHERE FID = 1").get(0).toString());

		// Reopening builds a fresh activity that reads the saved record.
		a = open("1");
		assertEquals(10, shownWidth((ImageView) a.findViewById(R.id.iv_wxzfewm), "img/code10.jpg"));
		assertEquals(20, shownWidth((ImageView) a.findViewById(R.id.iv_zfbewm), "img/code20.jpg"));
	}

	@Test
	public void withoutPaymentCodesTheAddFormOpens() {
		// An empty payID means there is no record, so the no-data view shows.
		ZhiFuMaActivity a = open("");
		assertEquals(View.VISIBLE, a.findViewById(R.id.relat_nodata).getVisibility());
		a.findViewById(R.id.erweima_btn_add).performClick();
		Intent add = next(a, TableAdd.class);
		assertEquals("193", add.getStringExtra("OP_ID"));
		// The add form is started with action "zhifuma" and OP_ID "193".
		assertEquals("zhifuma", add.getAction());
	}
}
