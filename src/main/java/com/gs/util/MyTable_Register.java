/*
 * Builds the add-form rows on construction. The constructor resets the static validation flags and
 * prepares wsh for the phone-registered check. createRow then turns each ItemBean into a label
 * plus the control chosen by createInput, holding picture rows back and appending them last, each
 * followed by its hidden gallery. The EditText listeners set up in setTextNullListener update the
 * static flags and currentEt as the user types. Clicks, touches and selections on most controls
 * are handed to the context.
 */
package com.gs.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calderen.sj.activity.R;
import com.calderen.sj.activity.TableAdd;
import com.gs.adapter.TextAdapter3;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加表单的 Ui 布局：按字段表在 TableLayout 中逐行生成“标签 + 输入控件”。
 * 第 i 行（TableRow，tag_first = i）对应第 i 个字段，行的第 1 个子控件是输入控件，TableAdd 按此取值：
 * 下拉 → LinearLayout 中的 Spinner(id 666，tag 为选中行 {FKVALUE, PKID})；多选（Sw_style 3/4）→ 按钮组
 * （选中状态记在 TableAdd.list_SW 的 type）；支付方式 54 → Button 987；年龄 84 → Button 777；
 * 日期 → Button 555；描述 78 → Button 258；营业时间 55 → yiyeshijian；服务范畴 77 / 电话 41 → 纵向
 * LinearLayout（EditText 列 + 添加按钮）；时间段 60 → 两个 Button；其他 → EditText。
 * 图片字段的行（Button 888）排在最后，各跟一个 pub_gallery 布局（id appert，tag 为已选图片路径）。
 * context 须实现 OnClickListener、OnItemSelectedListener、OnTouchListener。
 */
public class MyTable_Register {
	/** 校验结果（姓名 123、手机号 234、密码 345 输入框的监听设置） */
	public static boolean isUser = true;
	public static boolean isPhone = true;
	public static boolean isPassword = true;
	public static boolean isExistPhone = false;// 是否已经注册
	/** 表单中有 11 位手机号 / 40 位姓名或密码输入框 */
	public static boolean length11_flag = false;
	public static boolean length40_flag = false;
	/**
	 * The EditText that most recently gained focus in any form built here; it is null until one
	 * does.
	 */
	private static EditText currentEt;

	private TableLayout tableLayout;
	private TableRow tableRow_style;
	private LinearLayout linearLayout;
	private Context context;
	private TextView tableLayout_tv;
	private EditText tableLayout_et;
	private Spinner tableLayout_spinner;
	/**
	 * Holds the last phone field whose text was a well-formed number; wsh marks it when the server
	 * says the number is taken.
	 */
	private EditText phone;
	private WebServicesHandler wsh;

	public MyTable_Register(TableLayout tableLayout, TableRow tableRow, LinearLayout linearLayout,
			Context context, TextView tableLayout_tv, EditText tableLayout_et, List<ItemBean> list,
			Spinner tableLayout_spinner, String user_name, String layerCode, int OP_ID,
			String local_file_name, String title_bstype, boolean isinherit,
			WebServicesHandler handler_tbl, HashMap<String, Object> type_leixing) {
		this.tableLayout = tableLayout;
		this.tableRow_style = tableRow;
		this.linearLayout = linearLayout;
		this.context = context;
		this.tableLayout_tv = tableLayout_tv;
		this.tableLayout_et = tableLayout_et;
		this.tableLayout_spinner = tableLayout_spinner;
		// Reset because these static values would otherwise carry over from an earlier form; the
		// two length flags are not reset here.
		isUser = true;
		isPhone = true;
		isPassword = true;
		isExistPhone = false;
		// Handles the tellIsEmploied reply by reading only the first row's value. String.valueOf
		// makes both a Boolean true and the text "true" count as registered. The other outcomes
		// leave isExistPhone as it was.
		wsh = new WebServicesHandler(context) {
			@Override
			public void successGetInfos(Context ctx, Map<String, Object> connMap, String methodName) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> l = (List<Map<String, Object>>) connMap.get("connList");
				isExistPhone = "true".equals(String.valueOf(l.get(0).get("tellIsEmploied")));
				if (isExistPhone && phone != null) {
					phone.setError(getErrorInfoStr("此号码已注册"));
				}
			}

			@Override
			public void noInfos(Context ctx, String methodName) {
			}

			@Override
			public void netWorkError(Context ctx, String methodName) {
			}

			@Override
			public void getDataError(Context ctx, String methodName) {
			}
		};
		// Runs last, after every field it reads has been set.
		createRow(list);
	}

	/** 加载下拉列表，第一项为当前值（spinner 的 tag） */
	public static void setAdapter(Context context, Spinner spinner, List<Map<String, Object>> list) {
		TextAdapter3 adapter = new TextAdapter3(context, list);
		spinner.setAdapter(adapter);
		// The list must not be empty, because its first row becomes the spinner's tag as the
		// current value.
		spinner.setTag(list.get(0));
	}

	public static EditText getCurrentEt() {
		return currentEt;
	}

	/** 省、市、县、商圈的序号（下标即 DBManager.getNameByCode 的 level） */
	public static String[] getSeqId_SSX() {
		return new String[] { "8", "9", "10", "11" };
	}

	/** 创建布局 */
	private void createRow(List<ItemBean> list) {
		List<TableRow> tableRow_pic = new ArrayList<TableRow>();
		for (int i = 0; i < list.size(); i++) {
			ItemBean item = list.get(i);
			TableRow tableRow = new TableRow(context);
			TextView tv = new TextView(context);
			// A field with seqid 2 and a blank name gets the generic label.
			if ("2".equals(item.getSeqid()) && T.isBlank(item.getCname())) {
				tv.setText("名称:");
			} else {
				tv.setText(item.getCname() + ":");
			}
			tv.setLayoutParams(tableLayout_tv.getLayoutParams());
			tv.setGravity(Gravity.CENTER);
			// 必填项标签为红色
			tv.setTextColor("0".equals(item.getIsnullable()) ? Color.RED : Color.BLACK);
			tv.setTextSize(15);
			tv.setEms(5);
			tableRow.addView(tv);
			tableRow.addView(createInput(item));
			if ("5".equals(item.getSeqid())) {
				// 经度行：地图标注
				tableRow.addView(button(12345, "地图标注"));
			}
			// This row is still added to the table, only hidden, so it keeps its place among the
			// rows.
			if ("43".equals(item.getSeqid())) {
				tableRow.setVisibility(View.GONE);
			}
			tableRow.setBackgroundResource(R.drawable.bg_bottom);
			tableRow.setLayoutParams(tableRow_style.getLayoutParams());
			tableRow.setGravity(Gravity.CENTER);
			// The field index lets the second loop find the ItemBean again for the deferred
			// picture rows.
			tableRow.setTag(R.id.tag_first, i);
			// Picture rows are deferred, so they come after every other row whatever the field
			// order.
			if ("PICTURE".equals(item.getDataType())) {
				tableRow_pic.add(tableRow);
			} else {
				tableLayout.addView(tableRow);
			}
		}
		// 图片行放在最后，每行后跟它的图片栏
		for (TableRow row : tableRow_pic) {
			ItemBean item = list.get((Integer) row.getTag(R.id.tag_first));
			tableLayout.addView(row);
			LinearLayout galleryLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pub_gallery, null);
			galleryLayout.setTag(R.id.Ename, item.getEname());
			galleryLayout.setTag(R.id.Cname, item.getCname());
			galleryLayout.setTag(R.id.Isnullable, item.getIsnullable());
			galleryLayout.setId(R.id.appert);
			// The gallery starts hidden.
			galleryLayout.setVisibility(View.GONE);
			tableLayout.addView(galleryLayout);
			// Child 1 is the upload button from createInput. Its R.id.btn tag points to its
			// gallery, while its plain tag holds the field name.
			row.getChildAt(1).setTag(R.id.btn, galleryLayout);
		}
	}

	/** 按字段类型生成输入控件（顺序同 TableAdd 取值时的判断顺序） */
	private View createInput(ItemBean item) {
		String seqid = item.getSeqid();
		// Dropdown fields are checked first: seqid 54 and 84 become buttons, Sw_style 3 or 4 a
		// multi-select, and anything else a spinner.
		if ("1".equals(item.getDownlistType())) {
			if ("54".equals(seqid)) {// 支付方式
				return button(987, "");
			} else if ("84".equals(seqid)) {// 年龄段
				return button(777, "");
			} else if ("3".equals(item.getSw_style()) || "4".equals(item.getSw_style())) {
				return createMultiSelect();
			}
			Spinner spinner = new Spinner(context);
			List<Map<String, Object>> l = T.getChoice();
			setAdapter(context, spinner, l);
			spinner.setOnItemSelectedListener((OnItemSelectedListener) context);
			spinner.setOnTouchListener((OnTouchListener) context);
			spinner.setId(666);
			// The spinner keeps the field's listfield and its starting option list as tags for the
			// context to read.
			spinner.setTag(R.id.tag_ssDown, item.getListfield());
			spinner.setTag(R.id.tag_ssDownFirst, l);
			spinner.setLayoutParams(tableLayout_spinner.getLayoutParams());
			spinner.setBackgroundResource(R.drawable.spinner_style);
			LinearLayout ll_for_spinner = new LinearLayout(context);
			ll_for_spinner.setLayoutParams(linearLayout.getLayoutParams());
			ll_for_spinner.setGravity(Gravity.CENTER);
			ll_for_spinner.addView(spinner);
			return ll_for_spinner;
		}
		// NUMBER fields with seqid 8–11 or 43–45 are not treated as numbers. E.g. a NUMBER field
		// with seqid 9 falls through the chain below and becomes a plain EditText without the
		// digits-only key listener.
		boolean number = "NUMBER".equals(item.getDataType()) && !"8".equals(seqid) && !"9".equals(seqid)
				&& !"10".equals(seqid) && !"11".equals(seqid) && !"43".equals(seqid) && !"44".equals(seqid)
				&& !"45".equals(seqid);
		if (!number) {
			if ("DATE".equals(item.getDataType())) {
				return button(555, "请选择");
			} else if ("PICTURE".equals(item.getDataType())) {
				Button btn = button(888, "上传图片");
				btn.setTag(item.getCname());
				return btn;
			} else if ("55".equals(seqid)) {// 营业时间
				return createYingYeShiJian();
			} else if ("77".equals(seqid)) {
				return createEditList("添加服务范畴", "请输入服务");
			} else if ("41".equals(seqid)) {
				return createEditList("添加新电话", "请输入电话号码");
			} else if ("60".equals(seqid)) {// 起止时间
				LinearLayout ll = new LinearLayout(context);
				ll.setLayoutParams(linearLayout.getLayoutParams());
				ll.addView(button(R.id.start_time, ""));
				ll.addView(button(R.id.end_time, ""));
				return ll;
			} else if ("78".equals(seqid)) {
				return button(258, "添加描述");
			}
		}
		EditText et = new EditText(context);
		// Fields without a positive length are limited to 10 characters.
		int length = item.getDataLength() > 0 ? item.getDataLength() : 10;
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		// Ids 123, 234 and 345 need both the exact length and the exact label. E.g. a 手机号 field of
		// length 20 gets no id and no phone check.
		if (item.getDataLength() == 40 && "姓名".equals(item.getCname())) {
			et.setId(123);
			length40_flag = true;
		} else if (item.getDataLength() == 11 && "手机号".equals(item.getCname())) {
			et.setId(234);
			length11_flag = true;
		} else if (item.getDataLength() == 40 && "默认密码".equals(item.getCname())) {
			et.setId(345);
			length40_flag = true;
		}
		setTextNullListener(et, item.getIsnullable());
		et.setBackgroundResource(R.drawable.edit_login);
		et.setLayoutParams(tableLayout_et.getLayoutParams());
		et.setEms(5);
		et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		if (number) {
			// Accepts digits and a decimal point, but no sign.
			et.setKeyListener(new DigitsKeyListener(false, true));
		}
		// 经纬度由定位或地图标注填写
		if ("5".equals(seqid) || "6".equals(seqid)) {
			et.setEnabled(false);
		}
		return et;
	}

	/** 由 context 处理点击的按钮 */
	private Button button(int id, String text) {
		// The context receives the click, so it must implement OnClickListener or the cast throws
		// ClassCastException.
		Button btn = new Button(context);
		btn.setId(id);
		btn.setText(text);
		btn.setOnClickListener((OnClickListener) context);
		return btn;
	}

	/** 多选：TableAdd.list_SW 中每项一个按钮，一行两个，点击切换 type（1 未选，2 选中） */
	private View createMultiSelect() {
		// Buttons toggle the maps of this shared static list in place, so the selection is visible
		// to TableAdd without any copying.
		final List<Map<String, Object>> list_SW = TableAdd.list_SW;
		LinearLayout fuwull = new LinearLayout(context);
		fuwull.setOrientation(LinearLayout.VERTICAL);
		fuwull.setLayoutParams(linearLayout.getLayoutParams());
		// Two buttons per row; e.g. 5 items give the rows (0,1), (2,3) and (4).
		for (int m = 0; m < list_SW.size(); m += 2) {
			LinearLayout dange = new LinearLayout(context);
			dange.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			for (int j = m; j < m + 2 && j < list_SW.size(); j++) {
				final Map<String, Object> row = list_SW.get(j);
				final Button btn = new Button(context);
				btn.setLayoutParams(new LayoutParams(240, LayoutParams.WRAP_CONTENT));
				btn.setText(String.valueOf(row.get("FKVALUE")));
				setChecked(btn, "2".equals(row.get("type")));
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any type other than "2" counts as unselected, so the first tap selects
						// the item.
						boolean checked = !"2".equals(row.get("type"));
						row.put("type", checked ? "2" : "1");
						setChecked(btn, checked);
					}
				});
				dange.addView(btn);
			}
			fuwull.addView(dange);
		}
		return fuwull;
	}

	private void setChecked(Button btn, boolean checked) {
		btn.setBackgroundResource(checked ? R.drawable.textview_border_red : R.drawable.textview_border_gray);
		btn.setTextColor(context.getResources().getColor(checked ? R.color.red : R.color.black));
	}

	/** 营业时间：四个下拉，时间段由 context 在触摸时填入 */
	private View createYingYeShiJian() {
		LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.yiyeshijian, null);
		// Each of the four spinners starts with one placeholder item.
		int[] ids = { R.id.yysj1_btn, R.id.yysj2_btn, R.id.yysj3_btn, R.id.yysj4_btn };
		for (int id : ids) {
			Spinner spinner = (Spinner) inflate.findViewById(id);
			List<String> items = new ArrayList<String>();
			items.add("请选择");
			spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items));
			spinner.setOnTouchListener((OnTouchListener) context);
			spinner.setOnItemSelectedListener((OnItemSelectedListener) context);
		}
		return inflate;
	}

	/** 可添加多条的输入：纵向的 EditText 列（第 0 个子控件）和添加按钮 */
	private View createEditList(String btnText, final String hint) {
		final LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(linearLayout.getLayoutParams());
		final LinearLayout edits = new LinearLayout(context);
		edits.setOrientation(LinearLayout.VERTICAL);
		edits.setLayoutParams(lp);
		Button add = new Button(context);
		add.setText(btnText);
		add.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText et = new EditText(context);
				et.setLayoutParams(lp);
				et.setHint(hint);
				edits.addView(et);
			}
		});
		// Adds the first empty EditText so the list is never empty at the start; edits is child 0
		// of ll.
		add.performClick();// 先放一个输入框
		ll.addView(edits);
		ll.addView(add);
		return ll;
	}

	/**
	 * 设置EditText的非空及格式校验监听
	 * @param isnullable "0" 为必填
	 */
	private void setTextNullListener(final EditText et, final String isnullable) {
		et.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					currentEt = (EditText) v;
					// Focusing an empty required field shows the error at once, before any typing.
					if ("0".equals(isnullable) && currentEt.getText().length() == 0) {
						currentEt.setError(getErrorInfoStr("此处不能为空"));
					}
				}
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Validation runs on every change, using the trimmed text.
				String text = s.toString().trim();
				if ("0".equals(isnullable) && text.length() == 0) {
					et.setError(getErrorInfoStr("此处不能为空"));
				}
				if (et.getId() == 123) {// 姓名
					isUser = text.length() > 0;
				} else if (et.getId() == 234) {// 手机号：格式正确时查询是否已注册
					// Every edit that leaves a well-formed number sends another server check.
					isPhone = Constant.strReg_num(text);
					if (isPhone) {
						phone = et;
						phonePanDuan(text);
					} else {
						et.setError(getErrorInfoStr("请输入正确手机号"));
					}
				} else if (et.getId() == 345) {// 密码
					// E.g. "12345" has 5 characters, so isPassword becomes false.
					isPassword = text.length() >= 6;
					if (!isPassword) {
						et.setError(getErrorInfoStr("密码长度不得小于6位"));
					}
				}
			}
		});
	}

	private CharSequence getErrorInfoStr(String infoStr) {
		// Wraps the message in grey HTML so the error popup shows it in that colour.
		return Html.fromHtml("<font color=#808183>" + infoStr + "</font>");
	}

	/** 判断手机号是否已注册，结果在 wsh 中设置 isExistPhone */
	private void phonePanDuan(String tell) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", tell);
		// Without a network nothing is sent, and isExistPhone keeps its last value.
		if (GetNetWork.getDecideNetwork(context)) {
			new CurrencyTask("tellIsEmploied", servicesParameters, wsh, context) {
			}.execute();
		}
	}
}
