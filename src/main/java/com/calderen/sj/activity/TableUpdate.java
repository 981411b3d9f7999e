/*
 * Builds an edit form from the field list and the record passed in the intent, then saves changes
 * in chained steps. onCreate turns the two lists into ItemBeans through DealData. If a
 * multi-select button group field exists, its options are fetched first and the form is drawn when
 * they arrive; otherwise the form is drawn at once. save gathers each changed row into one update
 * statement and sends it through updateSql. On success, or when nothing changed, uploadPictures
 * sends picked gallery images and description images in the background. Then updateProductImages
 * saves the description text, and done closes the screen. pending, currentBtn and the static
 * fields carry state between touches, selections, picker results and save.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.custom_ui.MyTable_UpdateRegister;
import com.gs.db.DBUtils;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.T;
import com.gs.util.UtilTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 通用修改表单: 按字段定义和记录的值生成表单, 提交 updateSql, 再上传新选的图片和商品描述
 */
public class TableUpdate extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener {
	/** 多选按钮组(sw_style 3/4)的选项, type "2" 为选中 */
	public static List<Map<String, Object>> list_SW;
	/** 营业时间的四个下拉框 */
	public static String selectedItem1, selectedItem2, selectedItem3, selectedItem4;
	private String OP_ID, FID, tableName, layerCode, user_id, dept_id;
	/**
	 * Second element of the passed list_map. DealData builds the beans from it and also reads the
	 * key column name from it for the where clause.
	 */
	private List<Map<String, Object>> list_table;
	/**
	 * One bean per field. Each form row stores its bean's index in tag_first, which beanOf reads.
	 */
	private List<ItemBean> listItemBeans;
	private TableLayout tableLayout;
	/** 等待选项的下拉框, 为 null 时等的是多选按钮组的选项 */
	private View pending;
	/**
	 * The date or image button last clicked. The date dialog and onActivityResult write to it, so
	 * only one such pick can be pending at a time.
	 */
	private Button currentBtn;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tableupdate);
		MapApps.addActivity(this);
		findViewById(R.id.tableupdate_back).setOnClickListener(this);
		findViewById(R.id.tableupdate_save).setOnClickListener(this);
		tableLayout = (TableLayout) findViewById(R.id.tableupdate_table);
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		Bundle bundle = getIntent().getExtras();
		OP_ID = bundle.getString("OP_ID");
		FID = bundle.getString("FID");
		tableName = bundle.getString("tableName");
		layerCode = bundle.getString("layerCode");
		String bohui = bundle.getString("tv_bohuiyuanying");
		if (StrUtils.isNotNull(bohui)) {
			TextView reason = (TextView) findViewById(R.id.tableupdate_reason);
			reason.setText("驳回原因：" + bohui);
			reason.setVisibility(View.VISIBLE);
		}
		ArrayList list_map = bundle.getParcelableArrayList("list_map");
		// Without list_map there is nothing to edit, so the screen finishes before any field is
		// read.
		if (list_map == null) {
			Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		list_table = (List<Map<String, Object>>) list_map.get(1);
		listItemBeans = DealData.getData_T_V_New(list_table, (List<Map<String, Object>>) list_map.get(0),
				Integer.parseInt(OP_ID));
		// The static list is reset so options left by an earlier screen are not read by valueOf.
		list_SW = null;
		// 有多选按钮组时先取它的选项再生成表单
		for (ItemBean bean : listItemBeans) {
			// Only the first matching field triggers the fetch, and onCreate returns without
			// drawing. createTable then runs from the handler, or from noInfos when the answer is
			// empty. pending is still null here, which marks the answer as button group options.
			if ("1".equals(bean.getDownlistType())
					&& ("3".equals(bean.getSw_style()) || "4".equals(bean.getSw_style()))) {
				getDownList(bean, null);
				return;
			}
		}
		createTable();
	}

	private void createTable() {
		// Rows are removed first, so redrawing after a fetch does not duplicate them.
		tableLayout.removeAllViews();
		new MyTable_UpdateRegister(tableLayout, (TableRow) findViewById(R.id.tableupdate_row_style),
				(LinearLayout) findViewById(R.id.tableupdate_ll), this,
				(TextView) findViewById(R.id.tableupdate_tv), (EditText) findViewById(R.id.tableupdate_et),
				listItemBeans, (Spinner) findViewById(R.id.tableupdate_spinner), Integer.parseInt(OP_ID),
				layerCode).createRow(listItemBeans, false);
	}

	/** 下拉字段的选项; 有上级字段时带上上级的选择 */
	private void getDownList(ItemBean bean, String parentValue) {
		WebServicesMap servicesParameters = new WebServicesMap();
		// Parameters in order: the field id as an integer, user, department, relation field and
		// parent value (null when there is none). FIELD_ID must parse as an int.
		servicesParameters.put("Integer", Integer.parseInt(bean.getFIELD_ID()));
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", bean.getListrelationfield());
		servicesParameters.put("String", parentValue);
		// Unlike save, no progress dialog is shown for option fetches.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getDownListInfo", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	private ItemBean beanOf(View row) {
		return listItemBeans.get((Integer) row.getTag(R.id.tag_first));
	}

	/** 某字段(FIELD_ID)所在行下拉框选中的编号 */
	@SuppressWarnings("unchecked")
	private String selectedPkid(String fieldId) {
		// Finds the row whose bean has this FIELD_ID and whose second child is a LinearLayout. The
		// first child of that layout is the spinner, and its tag holds the chosen option map.
		// Returns null when no row matches or nothing has been chosen.
		for (int i = 0; i < tableLayout.getChildCount(); i++) {
			View row = tableLayout.getChildAt(i);
			if (row.getTag(R.id.tag_first) != null && fieldId.equals(beanOf(row).getFIELD_ID())
					&& ((ViewGroup) row).getChildAt(1) instanceof LinearLayout) {
				Object tag = ((LinearLayout) ((ViewGroup) row).getChildAt(1)).getChildAt(0).getTag();
				return tag instanceof Map ? (String) ((Map<String, Object>) tag).get("PKID") : null;
			}
		}
		return null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a finger-up starts loading. Every path returns false, so the spinner still opens
		// normally.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		if (v.getId() == 666) {
			// More than one entry in tag_ssDownFirst means the fetched options are already
			// present, so no second request is sent.
			if (((List<?>) v.getTag(R.id.tag_ssDownFirst)).size() > 1) {
				return false;// 选项已取过
			}
			// pending records which spinner receives the answer. The row is the spinner's
			// grandparent, and the parent field's current choice filters this list.
			pending = v;
			ItemBean bean = beanOf((View) v.getParent().getParent());
			String parent = bean.getListrelationfield() == null ? null : selectedPkid(bean.getListrelationfield());
			getDownList(bean, parent);
		} else if (((Spinner) v).getAdapter().getCount() <= 1) {
			// 营业时间: 每半小时一个选项
			List<String> times = new ArrayList<String>();
			times.add("请选择");
			for (int i = 0; i <= 48; i++) {
				// 49 entries from i=0 to 48 follow the placeholder: "0:00", "0:30", …, "23:30",
				// "24:00" (i=48 gives 24:00). They are filled only while the adapter holds at most
				// one item.
				times.add(i / 2 + (i % 2 == 0 ? ":00" : ":30"));
			}
			((Spinner) v).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, times));
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == 666) {
			// position indexes the same list given to the adapter. The chosen map is stored in the
			// spinner's own tag, where selectedPkid and valueOf read its PKID.
			parent.setTag(((List<Map<String, Object>>) parent.getTag(R.id.tag_ssDownFirst)).get(position));
		} else if (parent.getId() == R.id.yysj1_btn) {
			// The four opening-hours choices go to static fields that valueOf combines for seqid
			// 55.
			selectedItem1 = (String) parent.getSelectedItem();
		} else if (parent.getId() == R.id.yysj2_btn) {
			selectedItem2 = (String) parent.getSelectedItem();
		} else if (parent.getId() == R.id.yysj3_btn) {
			selectedItem3 = (String) parent.getSelectedItem();
		} else if (parent.getId() == R.id.yysj4_btn) {
			selectedItem4 = (String) parent.getSelectedItem();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tableupdate_back:
			finish();
			break;
		case R.id.tableupdate_save:
			save();
			break;
		case 555:// 日期
			currentBtn = (Button) v;
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// The result is zero-padded yyyy-MM-dd, with the month shifted up by one from
					// the dialog's zero-based value.
					currentBtn.setText(String.format("%d-%02d-%02d", year, month + 1, day));
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case 258:// 商品描述
			Intent intent = new Intent(this, ShangPinMiaoShuActivity.class);
			intent.putExtra("OP_ID", OP_ID);
			intent.putExtra("FID", FID);
			intent.setAction("ShangPinMiaoShu");
			startActivity(intent);
			break;
		case 199:// 图片: 从相册选
			currentBtn = (Button) v;
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 150001);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 150001 && resultCode == RESULT_OK && data != null) {
			// The image button carries its gallery layout in tag R.id.btn, and the gallery's own
			// tag holds the list of picked paths, created on the first pick. Each pick appends, so
			// the third pick labels the button "已选3张".
			LinearLayout gallery = (LinearLayout) currentBtn.getTag(R.id.btn);
			List<String> paths = (List<String>) gallery.getTag();
			if (paths == null) {
				paths = new ArrayList<String>();
				gallery.setTag(paths);
			}
			paths.add(ImgUtil.getImagePath(this, data));
			currentBtn.setText("已选" + paths.size() + "张");
		}
	}

	/** 行里的值; null 表示该列不修改 */
	@SuppressWarnings("unchecked")
	private String valueOf(TableRow row, ItemBean bean) {
		// Returning null leaves this column out of the update statement.
		String seqid = bean.getSeqid();
		// 商品描述另存; 支付方式(54)和年龄(84)按钮只显示原值, 不修改
		if ("78".equals(seqid) || "54".equals(seqid) || "84".equals(seqid) || "PICTURE".equals(bean.getDataType()) || "MEDIA".equals(bean.getDataType())) {
			return null;
		}
		if ("55".equals(seqid)) {
			// Both times of the first pair must be chosen, while the second pair is optional.
			// Example: 8:00, 12:00, 14:00, 18:00 gives "8:00-12:00/14:00-18:00"; if the third is
			// still the placeholder, the result is "8:00-12:00".
			if (!StrUtils.isNotNull(selectedItem1) || "请选择".equals(selectedItem1) || "请选择".equals(selectedItem2)) {
				return null;
			}
			String yysj = selectedItem1 + "-" + selectedItem2;
			if (StrUtils.isNotNull(selectedItem3) && !"请选择".equals(selectedItem3) && !"请选择".equals(selectedItem4)) {
				yysj += "/" + selectedItem3 + "-" + selectedItem4;
			}
			return yysj;
		}
		if ("1".equals(bean.getDownlistType()) && ("3".equals(bean.getSw_style()) || "4".equals(bean.getSw_style()))) {
			// If the options were never loaded, the column is left unchanged. Otherwise the
			// FKVALUE of each option marked type "2" is followed by "@", e.g. "A@B@". If none are
			// marked, the result is "", which save sends as null.
			if (list_SW == null) {
				return null;
			}
			String sw = "";
			for (Map<String, Object> map : list_SW) {
				if ("2".equals(map.get("type"))) {
					sw += map.get("FKVALUE") + "@";
				}
			}
			return sw;
		}
		View v = row.getChildAt(1);
		if (v instanceof EditText) {
			// An emptied text field gives "", which save turns into a null parameter and so clears
			// the column.
			return ((EditText) v).getText().toString().trim();
		}
		if (v instanceof Button) {
			String text = ((Button) v).getText().toString().trim();
			// A button still empty or showing the placeholder keeps its old value.
			return "".equals(text) || "请选择".equals(text) ? null : text;
		}
		if (v instanceof LinearLayout && ((LinearLayout) v).getChildAt(0) instanceof Spinner) {
			// 只有取过选项(多于一项)并选中了的才修改
			View spinner = ((LinearLayout) v).getChildAt(0);
			Map<String, Object> map = (Map<String, Object>) spinner.getTag();
			String pkid = map == null ? null : (String) map.get("PKID");
			// An untouched dropdown never overwrites the stored value, because its option list
			// holds at most one entry.
			return ((List<?>) spinner.getTag(R.id.tag_ssDownFirst)).size() > 1 && StrUtils.isNotNull(pkid) ? pkid : null;
		}
		if (v instanceof LinearLayout && ((LinearLayout) v).getChildAt(0) instanceof LinearLayout) {
			// 联系电话(41)以空格、服务范畴(77)以逗号相连
			LinearLayout edits = (LinearLayout) ((LinearLayout) v).getChildAt(0);
			String text = "";
			for (int i = 0; i < edits.getChildCount(); i++) {
				String s = ((EditText) edits.getChildAt(i)).getText().toString().trim();
				if (s.length() > 0) {
					// Blank boxes are skipped, so no doubled separators appear. Example: "a", ""
					// and "b" give "a,b", or "a b" for seqid 41.
					text += (text.length() > 0 ? ("41".equals(seqid) ? " " : ",") : "") + s;
				}
			}
			return text;
		}
		return null;
	}

	private void save() {
		// TableAdd.getIsNull_tableLayout validates the form in "update" mode; a false result stops
		// the save.
		if (!TableAdd.getIsNull_tableLayout(this, tableLayout, listItemBeans, "update")) {
			return;
		}
		// update 表 set 列 = ?, … where 主键 = ?, 值按顺序作参数
		String sets = "";
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < tableLayout.getChildCount(); i++) {
			View row = tableLayout.getChildAt(i);
			// Only TableRow children that carry a bean index are read; other children are skipped.
			if (row instanceof TableRow && row.getTag(R.id.tag_first) != null) {
				ItemBean bean = beanOf(row);
				String value = valueOf((TableRow) row, bean);
				if (value != null) {
					// Example: changed columns NAME and TEL give "NAME = ?, TEL = ?", with values
					// added in the same order. Empty strings become null parameters.
					sets += (sets.length() > 0 ? ", " : "") + bean.getEname() + " = ?";
					values.add("".equals(value) ? null : value);
				}
			}
		}
		// If no column changed, no statement is sent and the flow goes straight to the picture
		// uploads.
		if (sets.length() == 0) {
			uploadPictures();
			return;
		}
		WebServicesMap servicesParameters = new WebServicesMap();
		// The parameter order is the statement, then each value in set order, then FID for the
		// final placeholder. It must match the order of the ? marks.
		servicesParameters.put("String", "update " + tableName + " set " + sets + " where "
				+ DealData.getIdName(list_table) + " = ?");
		for (String value : values) {
			servicesParameters.put("String", value);
		}
		servicesParameters.put("String", FID);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("updateSql", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	/** 上传新选的图片和商品描述里的图片, 之后保存描述 */
	private void uploadPictures() {
		ProgressUtil.show(this, R.string.loading);
		String ms_ename = null;
		// The last bean with seqid 78 names the description column. Without one, lists is empty
		// and only gallery images are uploaded. Otherwise the description rows are read from the
		// local table "miaoshu".
		for (ItemBean bean : listItemBeans) {
			if ("78".equals(bean.getSeqid())) {
				ms_ename = bean.getEname();
			}
		}
		final String V_Spxx = ms_ename;
		final List<Map<String, Object>> lists = V_Spxx == null ? new ArrayList<Map<String, Object>>()
				: DBUtils.selectAllms("miaoshu", this);
		new AsyncTask<Void, Void, Boolean>() {
			@SuppressWarnings("unchecked")
			@Override
			protected Boolean doInBackground(Void... params) {
				// ok is combined with &=, so one failed upload marks the whole step failed while
				// the loops still try every remaining file.
				boolean ok = true;
				for (int i = 0; i < tableLayout.getChildCount(); i++) {
					View gallery = tableLayout.getChildAt(i);
					// Path lists are read from the tags of table children whose id is R.id.appert,
					// and each file goes to the column named in their R.id.Ename tag.
					if (gallery.getId() == R.id.appert && gallery.getTag() != null) {
						for (String path : (List<String>) gallery.getTag()) {
							ok &= ImgUtil.uploadFile_ApacheClient(TableUpdate.this, Integer.parseInt(OP_ID),
									(String) gallery.getTag(R.id.Ename), FID, "update", path, MapApps.PC_IMGURL2,
									ImgUtil.getSmallBitmap(path));
						}
					}
				}
				// 描述的第 j 段文字后跟图片 <user_id>_<j>.jpg
				for (int j = 0; j < lists.size() - 1; j++) {
					// Example with three description rows: the images of rows 0 and 1 are sent,
					// named with suffixes _0 and _1.
					ok &= ImgUtil.uploadFile(TableUpdate.this, Integer.parseInt(OP_ID), V_Spxx, FID, "update",
							user_id + "_" + j + ".jpg", (String) lists.get(j).get("tupian"), null);
				}
				return ok;
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				if (!ok) {
					ProgressUtil.hide();
					Toast.makeText(TableUpdate.this, "上传图片失败", Toast.LENGTH_SHORT).show();
				} else if (lists.size() > 0) {
					// Example with three rows holding texts t0, t1 and t2:
					// "t0&&u_0.jpg@@t1&&u_1.jpg@@t2", where u is user_id. This matches the names
					// used by the upload loop.
					String date_ms = lists.get(0).get("list_item_inputvalue") + "";
					for (int i = 1; i < lists.size(); i++) {
						date_ms += "&&" + user_id + "_" + (i - 1) + ".jpg" + "@@" + lists.get(i).get("list_item_inputvalue");
					}
					WebServicesMap servicesParameters = new WebServicesMap();
					servicesParameters.put("Integer", Integer.parseInt(OP_ID));
					servicesParameters.put("String", FID);
					servicesParameters.put("String", user_id);
					servicesParameters.put("String", date_ms);
					servicesParameters.put("String", V_Spxx);
					servicesParameters.put("String", null);
					new CurrencyTask("updateProductImages", servicesParameters, wsh, TableUpdate.this) {
					}.execute();
				} else {
					// With no description rows, success is reported as soon as the images are
					// done.
					done();
				}
			}
		}.execute();
	}

	private void done() {
		ProgressUtil.hide();
		Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
			isHide = true;
			if ("getDownListInfo".equals(methodName)) {
				// pending is still null only for the fetch started in onCreate, because a dropdown
				// touch sets it and nothing clears it.
				if (pending == null) {// 多选按钮组的选项
					list_SW = list;
					for (Map<String, Object> map : list_SW) {
						// Every option starts as type "1". valueOf collects only those that the
						// button group has switched to "2".
						map.put("type", "1");
					}
					createTable();
				} else if (pending instanceof Spinner) {
					// The fetched options are appended after the T.getChoice() entries and stored
					// in the spinner's tag. The size-above-one test in onTouch and valueOf then
					// treats the list as loaded.
					List<Map<String, Object>> items = T.getChoice();
					items.addAll(list);
					pending.setTag(R.id.tag_ssDownFirst, items);
					MyTable_UpdateRegister.setAdapter((Spinner) pending, items);
				}
			} else if ("updateSql".equals(methodName)) {
				if ("true".equals(list.get(0).get("updateSql"))) {
					isHide = false;
					// Only a "true" answer chains into the picture uploads; any other answer stops
					// the save with a toast.
					uploadPictures();
				} else {
					Toast.makeText(TableUpdate.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			} else if ("updateProductImages".equals(methodName)) {
				if ("true".equals(list.get(0).get("updateProductImages"))) {
					// Local description rows are deleted only after the server has saved them, so
					// after a failure they remain for another attempt.
					DBUtils.delete("miaoshu", TableUpdate.this);
					done();
				} else {
					Toast.makeText(TableUpdate.this, "商品描述保存失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			ProgressUtil.hide();
			// An empty option list for the button group still draws the form. list_SW then stays
			// null, so that column is not updated.
			if ("getDownListInfo".equals(methodName) && pending == null) {
				createTable();
			} else {
				Toast.makeText(TableUpdate.this, R.string.noInfos, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			ProgressUtil.hide();
			Toast.makeText(TableUpdate.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			ProgressUtil.hide();
			Toast.makeText(TableUpdate.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
