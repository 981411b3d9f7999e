/*
 * Drives the cash-voucher screen against the test server as the demo merchant. One test looks a
 * voucher up by its typed code and redeems it, then checks both the list and the award row in the
 * database. The other runs the scan path: the scanner activity is fed a gallery image holding a
 * generated QR code, and its result is handed back to the voucher screen. Every test starts from
 * the login and the new screen set up in open().
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.WalletTest.rows;
import static com.calderen.sj.activity.WalletTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.calderen.sj.ServerTest;
import com.gs.DataBean.CashTicketBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** 现金券: 按输入的券码与扫出的券码查找, 核销 */
public class CashTicketTest extends ServerTest {

	private CashTicketActivity a;

	/**
	 * Runs before each test, so every test starts with a logged-in session and a newly started
	 * voucher screen.
	 */
	@Before
	public void open() {
		loginAs("2", "2", "3", "demo");
		a = start(CashTicketActivity.class);
	}

	@Test
	public void aVoucherFoundByTypedCodeIsRedeemed() throws Exception {
		assertEquals(2, rows(a, R.id.cashticket_xlv).getCount());
		// This click happens while the input is still empty, so it checks the empty-code toast
		// before any code is typed.
		a.findViewById(R.id.tv_cashqueding).performClick();
		assertEquals("券码不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.ed_input)).setText("XJQ1002");
		a.findViewById(R.id.tv_cashqueding).performClick();
		// The lookup is asynchronous, so the row count is read only after idle() has drained the
		// pending work; the filtered list then holds only the matching voucher.
		idle();
		assertEquals(1, rows(a, R.id.cashticket_xlv).getCount());
		// Redeeming goes through the row's button and then a confirmation dialog. The row leaves
		// the list and N_PAST of award 2 becomes 1, so in the seed data XJQ1002 belongs to award
		// 2.
		rows(a, R.id.cashticket_xlv).getView(0, null, null).findViewById(R.id.tv_hexiao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.public_yes).performClick();
		idle();
		assertEquals("核销成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(a, R.id.cashticket_xlv).getCount());
		assertEquals("1", server.query("SELECT N_PAST FROM TBL_AWARD WHERE N_AWARDID = 2").get(0).get("N_PAST"));
	}

	/** 图片按应用自己运行时的方式 (原生图形) 解码 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void aScannedVoucherCodeFindsTheVoucher() throws Exception {
		a.findViewById(R.id.cash_saoyisao).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SaoYiSao.class.getName(), scan.intent.getComponent().getClassName());
		SaoYiSao s = start(SaoYiSao.class, scan.intent);
		s.findViewById(R.id.sys_pick).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// 相册回答: 一张印着券码二维码的图片
		BitMatrix m = new QRCodeWriter().encode("XJQ1001", BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		File f = new File(app.getCacheDir(), "qr.png");
		ImageIO.write(img, "png", f);
		// Delivering the file as the gallery result makes the scanner decode it and finish with
		// result code 9999, with the decoded text in the N_AWARDID extra.
		shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		assertEquals(9999, shadowOf(s).getResultCode());
		Intent data = shadowOf(s).getResultIntent();
		assertEquals("XJQ1001", data.getStringExtra("N_AWARDID"));
		// The scan result is handed to the voucher screen by hand. The single row found has award
		// id 1, so XJQ1001 belongs to award 1.
		shadowOf(a).receiveResult(scan.intent, 9999, data);
		idle();
		assertEquals(1, rows(a, R.id.cashticket_xlv).getCount());
		assertEquals("1", ((CashTicketBean) rows(a, R.id.cashticket_xlv).getItem(0)).getN_awardid());
	}
}
