/*
 * Shows the signed-in user's name, avatar and a QR code of an invitation link, and lets the user
 * share that link as plain text or open the rules screen. onCreate prefers the name and avatar
 * passed in the intent and falls back to values stored at login. The link is built once into the
 * url field, and both the QR image and the share button read it. The activity registers itself
 * with MapApps on create and removes itself on destroy.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gs.util.ImgUtil;
import com.gs.util.UtilTool;

import java.util.Hashtable;

/**
 * 邀请商户：显示本人头像、名字和带本人编号的邀请链接二维码，可把链接分享出去、查看活动规则
 */
public class ShareInvitationActivity extends Activity implements View.OnClickListener {
	/**
	 * Side length in pixels of the square QR bitmap. The encoder is asked for exactly this size,
	 * so each matrix cell maps to one pixel.
	 */
	private static final int QR_WIDTH = 400;
	/** 邀请链接，对方注册时据此记下邀请人 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_invitation);
		MapApps.addActivity(this);
		String user_name = getIntent().getStringExtra("user_name");
		String head_url = getIntent().getStringExtra("head_url");
		// 没有带过来时用登录时保存的
		if (user_name == null) {
			user_name = UtilTool.getUserStr(this, "USER_NAME");
		}
		if (head_url == null) {
			head_url = UtilTool.getUserStr(this, "head_url");
		}
		((TextView) findViewById(R.id.share_title)).setText(getShareTitle());
		((TextView) findViewById(R.id.share_name)).setText(user_name);
		ImgUtil.imgHead(head_url, (ImageView) findViewById(R.id.share_head));
		// The user_id query value is always read from stored login data, never from the intent, so
		// the link names the signed-in user even when another display name was passed in.
		url = MapApps.share_path_new + "?user_id=" + UtilTool.getUserStr(this, "USER_ID");
		((ImageView) findViewById(R.id.share_qr)).setImageBitmap(createQRImage(url));
		findViewById(R.id.share_back).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
		findViewById(R.id.share_rules).setOnClickListener(this);
	}

	/**
	 * Used both as the screen heading and as the share chooser title; a subclass can override it
	 * to change both at once.
	 */
	protected String getShareTitle() {
		return "邀请商户";
	}

	/** 生成二维码图片 */
	private Bitmap createQRImage(String text) {
		// The bitmap is created before encoding, so if encode throws WriterException the caller
		// still gets a 400x400 bitmap, just without the code drawn on it.
		Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_WIDTH, Bitmap.Config.ARGB_8888);
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_WIDTH, QR_WIDTH, hints);
			int[] pixels = new int[QR_WIDTH * QR_WIDTH];
			for (int y = 0; y < QR_WIDTH; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					// Pixels are filled row by row at index y*400+x. Set cells become opaque black
					// and the rest opaque white, e.g. cell (x=3, y=1) lands at index 403.
					pixels[y * QR_WIDTH + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_WIDTH);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_back:
			finish();
			break;
		case R.id.share_btn:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "邀请您加入，点击链接注册：" + url);
			startActivity(Intent.createChooser(intent, getShareTitle()));
			break;
		case R.id.share_rules:
			startActivity(new Intent(this, ActionRulesActivity.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
