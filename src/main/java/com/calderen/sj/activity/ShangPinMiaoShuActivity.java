/*
 * Edits a product description as alternating text boxes and images stacked in a LinearLayout.
 * texts and pictures are parallel: picture i follows text i, and there is always one more text
 * than there are pictures. onCreate rebuilds the editor from the rows of the local miaoshu table;
 * picking an image appends that picture plus a new empty text box; save replaces the whole table
 * with one row per text and the picture path that follows it.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gs.db.DBUtils;
import com.gs.db.DatabaseHelper;
import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品描述: 一段文字、一张图片交替; 存在本地 miaoshu 表, 新增/修改表单提交时上传
 */
public class ShangPinMiaoShuActivity extends Activity implements View.OnClickListener {
	private LinearLayout container;
	/** 每段文字及其后的图片(最后一段没有图片) */
	private List<EditText> texts = new ArrayList<EditText>();
	private List<String> pictures = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shangpinmiaoshu);
		MapApps.addActivity(this);
		container = (LinearLayout) findViewById(R.id.miaoshu_container);
		findViewById(R.id.miaoshu_back).setOnClickListener(this);
		findViewById(R.id.miaoshu_save).setOnClickListener(this);
		findViewById(R.id.miaoshu_addimg).setOnClickListener(this);
		// 接着上次没提交的描述编辑
		List<Map<String, Object>> rows = DBUtils.selectAllms(DatabaseHelper.TABLE_MIAOSHU, this);
		for (int i = 0; i < rows.size(); i++) {
			addText((String) rows.get(i).get("list_item_inputvalue"));
			// The last row's picture is skipped, keeping one more text than pictures.
			if (i < rows.size() - 1) {
				addPicture((String) rows.get(i).get("tupian"));
			}
		}
		// An empty table starts with one blank text box.
		if (rows.size() == 0) {
			addText("");
		}
	}

	private void addText(String text) {
		EditText et = new EditText(this);
		et.setHint("请输入描述");
		et.setText(text);
		container.addView(et);
		texts.add(et);
	}

	private void addPicture(String path) {
		ImageView iv = new ImageView(this);
		iv.setAdjustViewBounds(true);
		// The thumbnail is only for display; the path is what gets saved.
		iv.setImageBitmap(ImgUtil.getSmallBitmap(path));
		container.addView(iv);
		pictures.add(path);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.miaoshu_back:
			finish();
			break;
		case R.id.miaoshu_addimg:
			// Request code 150001 is matched in onActivityResult.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 150001);
			break;
		case R.id.miaoshu_save:
			save();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 150001 && resultCode == RESULT_OK && data != null) {
			String path = ImgUtil.getImagePath(this, data);
			if (StrUtils.isNotNull(path)) {
				addPicture(path);
				// A new text box after each picture keeps the text-then-picture pattern.
				addText("");
			}
		}
	}

	private void save() {
		// Old rows are removed first so re-saving does not duplicate them.
		DBUtils.delete(DatabaseHelper.TABLE_MIAOSHU, this);
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		for (int i = 0; i < texts.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(DatabaseHelper.MSWZ, texts.get(i).getText().toString().trim());
			// With 3 texts and 2 pictures the rows are (t0, p0), (t1, p1), (t2, "").
			values.put(DatabaseHelper.MSTP, i < pictures.size() ? pictures.get(i) : "");
			db.insert(DatabaseHelper.TABLE_MIAOSHU, null, values);
		}
		db.close();
		Toast.makeText(this, "描述已保存，提交表单时上传", Toast.LENGTH_SHORT).show();
		// The page closes right after saving.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
