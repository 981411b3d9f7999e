package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import com.gs.adapter.ImgAdapter;
import com.gs.model.ItemBean;
import com.gs.util.BitmapCache;
import com.gs.util.DateFormateUtil;
import com.gs.util.Variable;
import com.gs.view.PickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 说明：
 * </p>
 * 各种添加功能页面
 * 
 */
public class TableAdd extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener, View.OnTouchListener {

	// 动态添加行
	private LinearLayout inflate;

	private List<Map<String, Object>> list;
	private List<ItemBean> listItemBeans;
	private List<Map<String, Object>> list_table;

	// 区分不同的业务ID，产生不同的TABLE编号
	private int OP_ID = 0;
	// 表的名称赋值
	private String TBL_NAME = null;

	private String layerCode = "";

	private List<String> list_imgUrl = null;

	private Button currency_btn = null;

	private String agej, agek;
	private PickerView picker_agej, picker_agek;
	private PopupWindow pop_age;
	private RelativeLayout rel_registermain;
	private ArrayList<String> list_agek = new ArrayList<String>();
	private ArrayList<String> list_agej = new ArrayList<String>();
	private Button age_content = null;

	// 下拉框数据
	public static List<Map<String, Object>> list_downlist = null;

	// 动态编辑框1
	private EditText e1;
	// 动态编辑框2
	private EditText e2;

	// 选择的图片
	private Bitmap bm = null;

	// TABLE类型，返回列表页时使用
	private String CATEGORY = "";
	private String CATEGORY_NAME = "";

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 生成添加更多属性值的insert语句
	 * 
	 * @param tableLayout
	 *            动态TABLE对象
	 * @param listItemBeans
	 *            动态属性对象
	 * @param list_downlist
	 *            下拉框内容对象
	 * @param OP_ID
	 *            业务ID
	 * @param dept_id
	 *            部门编号
	 * @param list_table
	 *            TABLE表的对应关系
	 * @return 返回insert语句
	 * 
	 */
	// sqlServer数据库
	public String getinsert_sql1_tableLayout_sqlServer(
			TableLayout tableLayout, List<ItemBean> listItemBeans,
			List<Map<String, Object>> list_downlist, int OP_ID, String dept_id,
			List<Map<String, Object>> list_table) {
		// 动态属性值，更多属性
		String insert_sql1 = "insert into " + TBL_NAME + " (";
		String insert_sql1_value = ") values (?," + dept_id + ",";
		String id = DealData.getIdName(list_table);
		insert_sql1 += id + ", dept_id ,";
		for (int i = 0; i < tableLayout.getChildCount()
				&& listItemBeans.size() != i; i++) {// 遇到图片属性即停止
			if (!listItemBeans.get(i).getDataType().equals("PICTURE")) {
				// 获得动态创建行
				TableRow view_tl = (TableRow) tableLayout.getChildAt(i);
				if ("1".equals(listItemBeans.get(i).getDownlistType())) {
					Map<String, Object> map = (Map<String, Object>) ((LinearLayout) view_tl
							.getChildAt(1)).getChildAt(0).getTag();
					String tempId = map.get("PKID").toString().trim();
					if (!"".equals(tempId)) {
						insert_sql1 += (listItemBeans.get(i).getEname()
								.toString().trim() + ",");
						insert_sql1_value += ("'" + tempId + "',");
					}
				} else {
					if (listItemBeans.get(i).getDataType().equals("NUMBER")) {
						if (!"".equals(((EditText) view_tl.getChildAt(1))
								.getText().toString().trim())
								&& ((EditText) view_tl.getChildAt(1)).getText()
										.toString().trim() != null) {
							insert_sql1 += (listItemBeans.get(i).getEname() + ",");
							insert_sql1_value += (toNumberLiteral(((EditText) view_tl
									.getChildAt(1)).getText().toString().trim()) + ",");
						}
					} else if (listItemBeans.get(i).getDataType()
							.equals("DATE")) {
						// 由所选年月日拼接日期字符串
						String close = "'" + mYear + "-"
								+ (mMonth + 1 >= 10 ? (mMonth + 1) : "0" + (mMonth + 1)) + "-"
								+ (mDay >= 10 ? mDay : "0" + mDay) + "'";
						insert_sql1 += (listItemBeans.get(i).getEname() + ",");
						insert_sql1_value += "select GETDATE(),";
					} else {
						if (!"".equals(((EditText) view_tl.getChildAt(1))
								.getText().toString().trim())
								&& ((EditText) view_tl.getChildAt(1)).getText()
										.toString().trim() != null) {
							insert_sql1 += (listItemBeans.get(i).getEname() + ",");
							// 单引号转义，避免破坏SQL语句
							insert_sql1_value += ("'"
									+ ((EditText) view_tl.getChildAt(1))
											.getText().toString().trim().replace("'", "''") + "',");
						}
					}
				}
			} else {
				break;
			}
		}
		// 用于去掉最后逗号
		insert_sql1 = insert_sql1.substring(0, insert_sql1.length() - 1);
		insert_sql1_value = insert_sql1_value.substring(0, insert_sql1_value
				.length() - 1);
		insert_sql1_value += ")";
		insert_sql1 = insert_sql1 + insert_sql1_value;
		return insert_sql1;
	}

	private static String toNumberLiteral(String text) {
		try {
			return new BigDecimal(text).toPlainString();
		} catch (NumberFormatException e) {
			return "'" + text.replace("'", "''") + "'";
		}
	}

	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSecond;

	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:// 日期选择对话框
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	private String updateDisplay(Button btn) {
		String returnDateString = new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay).append(" ")
				.append(mHour < 10 ? "0" + mHour : mHour).append(":")
				.append(mMinute < 10 ? "0" + mMinute : mMinute).append(":")
				.append(mSecond < 10 ? "0" + mSecond : mSecond).toString();

		btn.setText(returnDateString);

		return returnDateString;
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 设置下拉框显示内容
	 * 
	 * @param spinner
	 * @param adapter
	 * @param context
	 * 
	 */
	public void setAdapter(Spinner spinner, List<String> adapter,
			Context context) {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, adapter);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spinner.setAdapter(arrayAdapter);
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 设置图片预览布局
	 * 
	 * @param context
	 * @param layout
	 * @param imgPathList
	 */
	public void getImgLayout(Context context, LinearLayout layout,
			List<String> imgPathList, int itemw, int itemh) {
		LinearLayout gallery_layout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.pub_gallery, null);
		Gallery g = (Gallery) gallery_layout.findViewById(R.id.pub_gallery_gallery);
		ImgAdapter adapter = new ImgAdapter(context, imgPathList);
		g.setAdapter(adapter);
		layout.addView(gallery_layout);
	}

	private static String chooseTime = "";

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 弹出时间显示框
	 * 
	 * @param titleID
	 * @return
	 * 
	 */
	private Dialog showTimeShowDialog(int titleID) {
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DATE);// 获取当日期
		final int mhour = c.get(Calendar.HOUR_OF_DAY);// 获取系统时间
		final int mminute = c.get(Calendar.MINUTE);// 分
		LinearLayout timeShowLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.timeshow, null);
		final TextView tv_date = (TextView) timeShowLayout
				.findViewById(R.id.tv_date);
		DatePicker calendarView = (DatePicker) timeShowLayout
				.findViewById(R.id.datepicker);
		TimePicker timePicker = (TimePicker) timeShowLayout
				.findViewById(R.id.timepicker);
		chooseTime = mYear + "-" + (mMonth + 1) + "-" + mDay + " " + mhour
				+ ":" + mminute + ":0";
		tv_date.setText(DateFormateUtil.getDateShowStr(chooseTime, 0));
		timePicker.setIs24HourView(true);// 设置为24小时制
		calendarView.init(mYear, mMonth, mDay,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						chooseTime = year
								+ "-"
								+ (monthOfYear + 1)
								+ "-"
								+ dayOfMonth
								+ " "
								+ chooseTime.split(" ")[1];
						tv_date.setText(DateFormateUtil.getDateShowStr(
								chooseTime, 0));
					}
				});
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				chooseTime = chooseTime.split(" ")[0] + " " + hourOfDay + ":" + minute + ":0";
				tv_date.setText(DateFormateUtil.getDateShowStr(chooseTime, 0));
			}
		});
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(titleID)
				.setView(timeShowLayout)
				.setNegativeButton("设  置",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								currency_btn.setText(DateFormateUtil
										.getDateShowStr(chooseTime, 0));
							}
						}).create();
		return dialog;
	}
	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 弹出年龄选择框
	 * 
	 */
	private void PopShowAge() {
		if (pop_age == null) {
			View update = this.getLayoutInflater().inflate(
					R.layout.add_age_pop, null);
			TextView age_ok = (TextView) update.findViewById(R.id.age_ok);
			age_ok.setOnClickListener(this);
			picker_agek = (PickerView) update.findViewById(R.id.picker_agek);
			picker_agej = (PickerView) update.findViewById(R.id.picker_agej);
			picker_agek.setData(list_agek);
			picker_agek.setSelected(0);
			agek = picker_agek.getmCurrentSelected();
			list_agej(agek);
			picker_agek.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					agek = text;
					age_content.setText(agek + "-" + agej);
					list_agej(agek);
				}
			});
			picker_agej.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					agej = text;
					age_content.setText(agek + "-" + agej);
				}
			});
			pop_age = new PopupWindow(update, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pop_age.setOutsideTouchable(true);
			pop_age.setBackgroundDrawable(new ColorDrawable(0));
			pop_age.setFocusable(true);
			pop_age.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

					popDrak(1);
				}
			});
		}
		pop_age.showAtLocation(rel_registermain, Gravity.BOTTOM, 0, 0);
		popDrak(0);

	}

	private void list_agej(String age) {
		if (list_agej != null) {
			list_agej.clear();
		}
		for (int i = 0; i < list_agek.size(); i++) {
			if (Integer.parseInt(list_agek.get(i)) >= Integer.parseInt(age)) {
				list_agej.add(list_agek.get(i));
			}
		}
		picker_agej.setData(list_agej);
		agej = picker_agej.getmCurrentSelected();
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 弹出窗口背景
	 * 
	 * @param i
	 */
	private void popDrak(int i) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (i == 0) {
			lp.alpha = 0.7f;
		} else {
			lp.alpha = 1f;
		}
		getWindow().setAttributes(lp);
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 弹出日期显示框
	 * 
	 * @param titleID
	 * @return
	 * 
	 */
	private Dialog showDayShowDialog(int titleID) {

		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DATE);// 获取当日期
		LinearLayout timeShowLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.timeshow, null);
		final TextView tv_date = (TextView) timeShowLayout
				.findViewById(R.id.tv_date);
		DatePicker calendarView = (DatePicker) timeShowLayout
				.findViewById(R.id.datepicker);
		TimePicker timePicker = (TimePicker) timeShowLayout
				.findViewById(R.id.timepicker);
		timePicker.setVisibility(View.GONE);
		if (mMonth < 9) {
			chooseTime = mYear + "-" + "0" + (mMonth + 1) + "-" + mDay;
		} else {
			chooseTime = mYear + "-" + (mMonth + 1) + "-" + mDay;
		}
		tv_date.setText(chooseTime);
		calendarView.init(mYear, mMonth, mDay,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						if (monthOfYear < 9) {
							chooseTime = year + "-" + "0" + (monthOfYear + 1)
									+ "-" + dayOfMonth;
						} else {
							chooseTime = year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
						}
						tv_date.setText(chooseTime);
					}
				});
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(titleID)
				.setView(timeShowLayout)
				.setNegativeButton("设  置",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								currency_btn.setText(chooseTime);
							}
						}).create();
		return dialog;
	}

	// 手机返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (list_imgUrl != null) {
				for (int i = 0; i < list_imgUrl.size(); i++) {
					if (Variable.imageMap.get(list_imgUrl.get(i)) != null) {
						if (!((Bitmap) Variable.imageMap.get(list_imgUrl.get(i)))
								.isRecycled()) {
							((Bitmap) Variable.imageMap.get(list_imgUrl.get(i))).recycle();
						}
					}
				}
			}
			if (getIntent().getAction() != null
					&& getIntent().getAction().equals("datalistAdd")) {
				Intent intentdata = new Intent(TableAdd.this, DataListPage.class);
				intentdata.putExtra("OP_ID", OP_ID + "");
				intentdata.putExtra("tableName", TBL_NAME);
				intentdata.putExtra("layerCode", layerCode);
				intentdata.putExtra("CATEGORY", CATEGORY);
				intentdata.putExtra("NAME", CATEGORY_NAME);
				intentdata.setAction("TableAdd");
				startActivity(intentdata);
			} else {
				if (OP_ID == MapApps.int_OP_ID_value_141) {
					Intent intentdalei = new Intent(TableAdd.this, XueXiaoActivity.class);
					startActivity(intentdalei);
				} else if (OP_ID == MapApps.int_OP_ID_value_46) {
					Intent intentdalei = new Intent(TableAdd.this, DaLeiActivity.class);
					startActivity(intentdalei);
				} else if (OP_ID == MapApps.int_OP_ID_value_142) {
					Intent intentdalei = new Intent(TableAdd.this, FangYuanActivity.class);
					startActivity(intentdalei);
				} else if (OP_ID == MapApps.int_OP_ID_value_130) {
					Intent intentdalei = new Intent(TableAdd.this, RuanJianActivity.class);
					startActivity(intentdalei);
				}
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * <p>
	 * 说明：
	 * </p>
	 * 将图片保存到本地目录，并返回新路径列表
	 * 
	 * @param imgPathList
	 * @return
	 * 
	 */
	public List<String> createRotateLocalPictures(List<String> imgPathList) {
		if (imgPathList != null && imgPathList.size() != 0) {
			List<String> newimgPathList = new ArrayList<String>();
			FileOutputStream fos = null;
			for (int i = 0; i < imgPathList.size(); i++) {
				String imgPath = imgPathList.get(i);
				bm = BitmapCache.getInstance().getBitmap(imgPath);

				if (bm != null) {
					try {
						String path = "/mnt/sdcard/gskj/localImage";
						File file = new File(path);

						if (!file.exists()) {
							file.mkdirs();
						}
						String str = path + "/"
								+ imgPath.substring(imgPath.lastIndexOf("/") + 1);
						newimgPathList.add(str);
						fos = new FileOutputStream(str);
						bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (fos != null) {
								fos.flush();
								fos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return newimgPathList;
		}
		return null;
	}
}
