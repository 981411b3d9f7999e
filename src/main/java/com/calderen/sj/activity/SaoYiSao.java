/*
 * Gets a code either by decoding an image picked from the gallery or from typed text, and returns
 * it to the caller through back(). decode scales the image down with ImgUtil.getSmallBitmap,
 * copies its ARGB pixels into an RGBLuminanceSource, binarizes them with HybridBinarizer and lets
 * ZXing's MultiFormatReader try its formats. When decoding fails, a toast is shown and the page
 * stays open for another try.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;

/**
 * 扫一扫：识别二维码图片（相册中选取），也可直接输入券码。
 * 以结果码 9999 返回，extra N_AWARDID 为识别出或输入的内容
 */
public class SaoYiSao extends Activity implements View.OnClickListener {
	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private static final int PICK_IMAGE = 109;
	private EditText sys_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sao_yi_sao);
		MapApps.addActivity(this);
		sys_code = (EditText) findViewById(R.id.sys_code);
		findViewById(R.id.sys_back).setOnClickListener(this);
		findViewById(R.id.sys_pick).setOnClickListener(this);
		findViewById(R.id.sys_ok).setOnClickListener(this);
	}

	/** 识别图片中的二维码，识别出来就返回 */
	private void decode(String path) {
		Bitmap bm = ImgUtil.getSmallBitmap(path);
		if (bm != null) {
			int w = bm.getWidth();
			int h = bm.getHeight();
			// One int per pixel; the scaled-down bitmap keeps this array small.
			int[] pixels = new int[w * h];
			// A stride of w packs rows back to back, as RGBLuminanceSource expects.
			bm.getPixels(pixels, 0, w, 0, 0, w, h);
			try {
				// MultiFormatReader tries every barcode format it supports, not only QR codes.
				String text = new MultiFormatReader().decode(
						new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
				back(text);
				return;
			} catch (NotFoundException e) {
			}
		}
		// Reached when the bitmap could not be loaded or no code was found in it.
		Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
	}

	private void back(String code) {
		Intent data = new Intent();
		data.putExtra("N_AWARDID", code);
		// The result code is 9999 rather than RESULT_OK, so the caller must check for that value.
		setResult(9999, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sys_back:
			finish();
			break;
		case R.id.sys_pick:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		case R.id.sys_ok:
			String code = sys_code.getText().toString().trim();
			// Input that is blank after trimming is rejected.
			if (StrUtils.isNotNull(code)) {
				back(code);
			} else {
				Toast.makeText(this, "请输入券码", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			decode(ImgUtil.getImagePath(this, data));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
