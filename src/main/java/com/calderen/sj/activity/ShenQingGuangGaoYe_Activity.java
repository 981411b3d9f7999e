/*
 * Creates or edits an advertisement application for one category. On open it fetches any existing
 * application and fills in the dates, the image and a status line. Submitting either creates the
 * application (getByidAddAE) or updates its dates (updateAEInformation). When that succeeds,
 * upload sends a newly picked image, if any, tagged "insert" or "update", and then closes the
 * screen. The fields n_picid and picPath decide which path submit takes and whether anything is
 * uploaded. All service answers return through wsh, which branches on the method name.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 大类的广告位申请：extra FID 为大类ID，TYPE_NUMBER 为广告位类型（"3" 大类），
 * TYPE_HADAENumber 为 "1" 时不显示删除。已有申请时可改起止时间和图片，未处理前可删除
 */
public class ShenQingGuangGaoYe_Activity extends Activity implements View.OnClickListener {
	/**
	 * Request code for the gallery pick. onActivityResult only reacts to this value.
	 */
	private static final int PICK_IMAGE = 109;
	private String FID, TYPE_NUMBER, TYPE_HADAENumber;
	/** 已有申请的广告ID，没有时为 null */
	private String n_picid;
	/** 新选的图片，没有时为 null */
	private String picPath;
	private TextView sq_tip, sq_start, sq_end;
	private ImageView sq_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shen_qing_guang_gao_ye);
		MapApps.addActivity(this);
		FID = getIntent().getStringExtra("FID");
		TYPE_NUMBER = getIntent().getStringExtra("TYPE_NUMBER");
		TYPE_HADAENumber = getIntent().getStringExtra("TYPE_HADAENumber");
		sq_tip = (TextView) findViewById(R.id.sq_tip);
		sq_start = (TextView) findViewById(R.id.sq_start);
		sq_end = (TextView) findViewById(R.id.sq_end);
		sq_image = (ImageView) findViewById(R.id.sq_image);
		sq_start.setOnClickListener(this);
		sq_end.setOnClickListener(this);
		sq_image.setOnClickListener(this);
		findViewById(R.id.sq_back).setOnClickListener(this);
		findViewById(R.id.sq_submit).setOnClickListener(this);
		findViewById(R.id.sq_delete).setOnClickListener(this);
		// 获取广告信息 参数：广告位类型、大类ID、"118"
		WebServicesMap param = new WebServicesMap();
		param.put("Integer", TYPE_NUMBER);
		param.put("String", FID);
		param.put("String", "118");
		setData(param, "getOneAEInformation");
	}

	private void setData(WebServicesMap param, String methodName) {
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask(methodName, param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Every branch reads only the first row of connList.
			Map<String, Object> row = ((List<Map<String, Object>>) connMap.get("connList")).get(0);
			if ("getOneAEInformation".equals(methodName)) {
				// If the row has no N_PICID there is no existing application. n_picid then stays
				// null, and submit will create a new one.
				if (row.containsKey("N_PICID")) {
					n_picid = row.get("N_PICID").toString();
					sq_start.setText(row.get("D_START").toString());
					sq_end.setText(row.get("D_END").toString());
					ImgUtil.img(row.get("PICNAME").toString(), sq_image);
					// N_CANUSE 为 1 表示管理员已处理
					if ("1".equals(row.get("N_CANUSE").toString())) {
						sq_tip.setText("广告已通过审核");
						findViewById(R.id.sq_submit).setVisibility(View.GONE);
					} else {
						sq_tip.setText("您的广告申请平台管理员还未进行处理，您还可以修改并重新提交");
						if (!"1".equals(TYPE_HADAENumber)) {
							findViewById(R.id.sq_delete).setVisibility(View.VISIBLE);
						}
					}
				}
			} else if ("getByidAddAE".equals(methodName)) {
				// Creation returns the new id, and upload needs that id to attach the image to
				// this application.
				n_picid = row.get("N_PICID").toString();
				upload("insert");
			} else if ("updateAEInformation".equals(methodName)) {
				if ("true".equals(row.get("mark"))) {
					// The dates are saved at this point. An image is sent only if a new one was
					// picked.
					upload("update");
				} else {
					Toast.makeText(ShenQingGuangGaoYe_Activity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			} else if ("deleteAdvertise".equals(methodName)) {
				if ("true".equals(row.get("status"))) {
					Toast.makeText(ShenQingGuangGaoYe_Activity.this, "删除成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(ShenQingGuangGaoYe_Activity.this, "网络信号不佳", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(ShenQingGuangGaoYe_Activity.this, "提交失败", Toast.LENGTH_SHORT).show();
		}
	};

	/** 上传新选的图片（没有新图片时不传），然后关闭 */
	private void upload(final String action) {
		// With no new image only the dates were saved, so success is reported at once. When
		// updating, any image already on the server is left as it is.
		if (picPath == null) {
			Toast.makeText(this, "提交成功，等待审核", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		ProgressUtil.show(this, R.string.loading);
		// CurrencyTask serves only as a background runner here. doInBackground is overridden, so
		// no method name, parameters or handler are given, and the outcome is passed through
		// currencyMap under "ok".
		new CurrencyTask(null, null, null, this) {
			@Override
			protected Map<String, Object> doInBackground(Void... params) {
				// The bitmap is scaled down off the main thread and sent together with the
				// original path.
				Bitmap bitmap = ImgUtil.getSmallBitmap(picPath);
				currencyMap.put("ok", ImgUtil.uploadFile_ApacheClient(ShenQingGuangGaoYe_Activity.this, 118,
						"V_PICTURE", n_picid, action, picPath, picPath, bitmap));
				return currencyMap;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				ProgressUtil.hide();
				// On failure the screen stays open. n_picid is already set, so a second submit
				// takes the update path rather than creating a duplicate.
				if ((Boolean) result.get("ok")) {
					Toast.makeText(ShenQingGuangGaoYe_Activity.this, "提交成功，等待审核", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(ShenQingGuangGaoYe_Activity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/** 选日期：开始为当天 00:00:00，结束为当天 23:59:59 */
	private void pickDate(final TextView tv, final String time) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The dialog's month is zero-based, so index 2 prints as "03". Zero-padding keeps
				// every value in one fixed-width layout, which the string comparison in submit
				// relies on.
				tv.setText(String.format("%d-%02d-%02d %s", year, month + 1, day, time));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sq_back:
			finish();
			break;
		case R.id.sq_start:
			pickDate(sq_start, "00:00:00");
			break;
		case R.id.sq_end:
			pickDate(sq_end, "23:59:59");
			break;
		case R.id.sq_image:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		case R.id.sq_submit:
			String start = sq_start.getText().toString();
			String end = sq_end.getText().toString();
			if (!StrUtils.isNotNull(start) || !StrUtils.isNotNull(end)) {
				Toast.makeText(this, "请选择开始和结束时间", Toast.LENGTH_SHORT).show();
			} else if (start.compareTo(end) > 0) {
				Toast.makeText(this, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
			} else if (n_picid == null && picPath == null) {
				Toast.makeText(this, "请选择广告图片", Toast.LENGTH_SHORT).show();
			} else {
				WebServicesMap param = new WebServicesMap();
				if (n_picid == null) {
					// 新申请 参数："118"、广告位类型、大类ID、开始、结束
					param.put("String", "118");
					param.put("String", TYPE_NUMBER);
					param.put("String", FID);
					param.put("String", start);
					param.put("String", end);
					setData(param, "getByidAddAE");
				} else {
					// 修改起止时间 参数：广告ID、开始、结束
					param.put("String", n_picid);
					param.put("String", start);
					param.put("String", end);
					setData(param, "updateAEInformation");
				}
			}
			break;
		case R.id.sq_delete:
			WebServicesMap param = new WebServicesMap();
			// Sends the id of the loaded application. The screen closes only when status is
			// "true"; other answers leave it open without a message.
			param.put("Integer", n_picid);
			setData(param, "deleteAdvertise");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result for another request code, leaves picPath unchanged.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			picPath = ImgUtil.getImagePath(this, data);
			sq_image.setImageBitmap(ImgUtil.getSmallBitmap(picPath));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
