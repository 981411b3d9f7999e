/*
 * Shows a user's profile: department and role names come from stored user values, while name,
 * phone and avatar come from the web method getDetailInformation_souBao, called with the "id" and
 * "n_id" extras. Each successful load stores the avatar path under "head_url", and the QR-code
 * button passes that stored value on to ErWeiMaActivity. Tapping the avatar opens the gallery;
 * onActivityResult uploads the chosen image in a background task and, on success, calls
 * loadPersonal again, so the new avatar is read back from the server and stored.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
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
import com.gs.util.UtilTool;

import java.util.List;
import java.util.Map;

/**
 * 个人资料：extra id 用户ID、n_id 角色ID（d_id 部门ID 不用）；店铺与角色名取登录时存下的。点头像可从相册换头像，
 * 换好后存入 head_url，我的页面返回时据此刷新头像。另可打开店铺二维码、绑定邮箱
 */
public class PersonalDataActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private static final int PICK_IMAGE = 109;
	private String id, n_id;
	private ImageView pd_head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		MapApps.addActivity(this);
		id = getIntent().getStringExtra("id");
		n_id = getIntent().getStringExtra("n_id");
		pd_head = (ImageView) findViewById(R.id.pd_head);
		pd_head.setOnClickListener(this);
		findViewById(R.id.pd_back).setOnClickListener(this);
		findViewById(R.id.pd_erweima).setOnClickListener(this);
		findViewById(R.id.pd_email).setOnClickListener(this);
		((TextView) findViewById(R.id.pd_dept)).setText(UtilTool.getUserStr(this, "DEPT_NAME"));
		((TextView) findViewById(R.id.pd_role)).setText(UtilTool.getUserStr(this, "V_ROLENAME"));
		loadPersonal();
	}

	// 个人信息 参数：用户ID、55、角色、300
	private void loadPersonal() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", id);
		servicesParameters.put("Integer", 55);
		servicesParameters.put("String", n_id);
		servicesParameters.put("Integer", 300);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getDetailInformation_souBao", servicesParameters, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Only the first row is read; the reply is expected to describe exactly this user.
			Map<String, Object> row = ((List<Map<String, Object>>) connMap.get("connList")).get(0);
			((TextView) findViewById(R.id.pd_name)).setText(text(row.get("USER_NAME")));
			((TextView) findViewById(R.id.pd_tel)).setText(text(row.get("N_TEL")));
			// 头像取 PICNAME 中 "#" 前的第一张
			String head_url = text(row.get("PICNAME")).split("#")[0];
			// An empty or literal "null" path becomes "default": PICNAME "a.jpg#b.jpg" gives
			// "a.jpg", while a null PICNAME gives "" through text() and is stored as "default".
			if (!StrUtils.isNotNull(head_url) || "null".equals(head_url)) {
				head_url = "default";
			}
			UtilTool.storeUser(PersonalDataActivity.this, "head_url", head_url);
			ImgUtil.imgHead(head_url, pd_head);
		}

		// With no data the views keep their layout text.
		@Override
		public void noInfos(Context context, String methodName) {
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(PersonalDataActivity.this, "网络信号不佳", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(PersonalDataActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
		}
	};

	private String text(Object value) {
		// Turns both null and the literal string "null" into "", so no view ever shows "null".
		return value == null || "null".equals(value.toString()) ? "" : value.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pd_back:
			finish();
			break;
		case R.id.pd_head:
			// The picked image comes back through onActivityResult with PICK_IMAGE.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		case R.id.pd_erweima:// 店铺二维码, 中间画上头像 (BitmapCache 以头像地址缓存)
			// Passes the stored head_url, which reflects the last successful profile load, not an
			// upload still in progress.
			startActivity(new Intent(this, ErWeiMaActivity.class).putExtra("bitmap", UtilTool.getUserStr(this, "head_url"))
					.putExtra("user_id", id));
			break;
		case R.id.pd_email:
			startActivity(new Intent(this, BindEmailActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data is ignored.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			final String path = ImgUtil.getImagePath(this, data);
			ProgressUtil.show(this, R.string.loading);
			// 上传头像（用户表 55 的 V_PICTURE），成功后重新读取个人信息
			new CurrencyTask(null, null, null, this) {
				@Override
				protected Map<String, Object> doInBackground(Void... params) {
					currencyMap.put("ok", ImgUtil.uploadFile_ApacheClient(PersonalDataActivity.this, 55, "V_PICTURE",
							id, "update", path, path, ImgUtil.getSmallBitmap(path)));
					return currencyMap;
				}

				@Override
				protected void onPostExecute(Map<String, Object> result) {
					// Hidden before branching because loadPersonal shows the progress dialog again
					// when it runs.
					ProgressUtil.hide();
					if ((Boolean) result.get("ok")) {
						// The reload stores the new head_url, so pages that read it pick up the
						// new avatar.
						loadPersonal();
					} else {
						Toast.makeText(PersonalDataActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
