/*
 * Checks the shop QR-code screen: the code is drawn in black at first and in red after a colour is
 * picked, and saving writes one image file under external storage. Navigation runs from the QR
 * screen to the Pop_erweima menu to PopColorActivity and back, and each next screen is started by
 * hand from the intent the previous one sent. The menu's save result is also handed back by hand
 * with receiveResult.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.WalletTest.next;
import static com.calderen.sj.activity.WalletTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.calderen.sj.ServerTest;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 店铺二维码 (个人资料打开): 换颜色 (Pop_erweima → PopColorActivity) 后显示, 保存成图片 */
public class ErWeiMaActivityTest extends ServerTest {

	/**
	 * Scans every pixel of the bitmap in iv_erweima for an exact ARGB match and returns false if
	 * there is none; the drawable must be a BitmapDrawable or the cast fails.
	 */
	private static boolean hasPixel(ErWeiMaActivity a, int color) {
		Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_erweima)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int p : px) {
			if (p == color) {
				return true;
			}
		}
		return false;
	}

	/** 保存时 MediaStore 按应用自己运行时的方式 (原生图形) 解码刚写下的图片 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void theShopsQrCodeIsShownInTheChosenColourAndSaved() {
		loginAs("2", "2", "3", "demo");
		// 如 MainBoCui 从 myFunctionCounts 存下的店铺 id
		UtilTool.storeString(app, "FID", "1");
		// 个人资料 (我的 点头像打开) 的我的二维码: 中间画上头像
		PersonalDataActivity p = start(PersonalDataActivity.class, new Intent(app, PersonalDataActivity.class)
				.putExtra("id", "2").putExtra("n_id", "3").putExtra("d_id", "2"));
		p.findViewById(R.id.pd_erweima).performClick();
		Intent qr = next(p, ErWeiMaActivity.class);
		// The profile screen passes the head picture path and the user id on to the QR screen.
		assertEquals("img/head_demo.jpg", qr.getStringExtra("bitmap"));
		assertEquals("2", qr.getStringExtra("user_id"));
		ErWeiMaActivity black = start(ErWeiMaActivity.class, qr);
		// Opaque black must appear in the first rendering, and the no-QR message stays hidden.
		assertTrue(hasPixel(black, 0xff000000));
		assertFalse(black.findViewById(R.id.tv_noerweima).isShown());
		black.findViewById(R.id.btn_saoyisao).performClick();
		Pop_erweima menu = start(Pop_erweima.class, next(black, Pop_erweima.class));
		menu.findViewById(R.id.pop_ewm_color).performClick();
		PopColorActivity colours = start(PopColorActivity.class, next(menu, PopColorActivity.class));
		colours.findViewById(R.id.btn_red).performClick();
		Intent red = next(colours, ErWeiMaActivity.class);
		// Choosing red sends color 2 to a new QR screen, which must then contain opaque red
		// 0xffff0000.
		assertEquals(2, red.getIntExtra("color", 0));
		ErWeiMaActivity a = start(ErWeiMaActivity.class, red);
		assertTrue(hasPixel(a, 0xffff0000));

		// Saving needs external storage to be reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.btn_saoyisao).performClick();
		Intent toMenu = next(a, Pop_erweima.class);
		Pop_erweima save = start(Pop_erweima.class, toMenu);
		save.findViewById(R.id.pop_ewm_save).performClick();
		// The menu finishes with result code 1234, and the test delivers that result to the QR
		// screen itself, which is what leads to the save toast.
		assertEquals(1234, shadowOf(save).getResultCode());
		shadowOf(a).receiveResult(toMenu, 1234, null);
		assertEquals("二维码保存成功", ShadowToast.getTextOfLatestToast());
		// Exactly one image file must exist in the QR directory afterwards.
		String[] saved = new File(Environment.getExternalStorageDirectory(), MapApps.SD_ERWEIMA_0).list();
		assertEquals(1, saved.length);
	}

	@Test
	public void aSaveThatCannotWriteIsNotReportedAsSaved() throws Exception {
		loginAs("2", "2", "3", "demo");
		UtilTool.storeString(app, "FID", "1");
		ErWeiMaActivity a = start(ErWeiMaActivity.class, new Intent(app, ErWeiMaActivity.class)
				.putExtra("bitmap", "img/head_demo.jpg").putExtra("user_id", "2"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 存放二维码的目录被同名文件占着, 图片写不进去
		File dir = new File(Environment.getExternalStorageDirectory(), MapApps.SD_ERWEIMA_0);
		dir.getParentFile().mkdirs();
		// A plain file is created at the directory path, so the image cannot be written beneath
		// it.
		assertTrue(dir.createNewFile());
		assertTrue(hasPixel(a, 0xff000000));
		a.findViewById(R.id.btn_saoyisao).performClick();
		// The menu is not run here; its save result 1234 is delivered straight to the QR screen.
		shadowOf(a).receiveResult(next(a, Pop_erweima.class), 1234, null);
		// Only the absence of the success toast is checked, so any error toast, or none, passes.
		assertFalse("二维码保存成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
