/*
 * Builds a date chooser inside the given view: a row of four type radio buttons and year, month
 * and day NumberPickers. initDateTimePicker_TIME must run before getTime, because it creates the
 * pickers that getTime reads. The radio listener sets dateType and hides the month or day picker
 * that the chosen type does not use. The year and month listeners keep the day range equal to the
 * selected month's length.
 */
package com.gs.SelectTime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Calendar;

/**
 * 时间选择：在传入的布局里放一排类型按钮（按日/最近一周/按月/按年）和年、月、日选择器。
 * getTime()返回"类型@@日期"：1@@yyyy-MM-dd（日）、2@@yyyy-MM-dd（最近一周，截止那天）、
 * 3@@yyyy-MM（月）、0@@yyyy（年）。
 */
public class WheelMain {

	private static final String[] TYPE_NAMES = { "按日", "最近一周", "按月", "按年" };
	/**
	 * Matches TYPE_NAMES index for index; button ids are index + 1, so id 4 selects "0", the year
	 * type.
	 */
	private static final String[] TYPES = { "1", "2", "3", "0" };

	public int screenheight;
	private View view;
	/**
	 * Starts at "1" to match the first button, which is checked when the UI is built.
	 */
	private String dateType = "1";
	private NumberPicker wv_year;
	private NumberPicker wv_month;
	private NumberPicker wv_day;

	public WheelMain(View view) {
		this.view = view;
	}

	/** month从0开始（Calendar.MONTH）；时、分不参与选择 */
	public void initDateTimePicker_TIME(int year, int month, int day, int h, int m) {
		Context context = view.getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// 类型
		RadioGroup rg_type = new RadioGroup(context);
		rg_type.setOrientation(RadioGroup.HORIZONTAL);
		for (int i = 0; i < TYPES.length; i++) {
			RadioButton rb = new RadioButton(context);
			// Ids start at 1 so the listener recovers the array index as checkedId - 1.
			rb.setId(i + 1);
			rb.setText(TYPE_NAMES[i]);
			rg_type.addView(rb);
		}
		rg_type.check(1);
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				dateType = TYPES[checkedId - 1];
				wv_month.setVisibility("0".equals(dateType) ? View.GONE : View.VISIBLE);
				wv_day.setVisibility("0".equals(dateType) || "3".equals(dateType) ? View.GONE : View.VISIBLE);
			}
		});
		root.addView(rg_type);
		// 年、月、日
		LinearLayout pickers = new LinearLayout(context);
		// Years run ten either side of the given year: year y gives y-10 to y+10.
		wv_year = newPicker(context, pickers, year - 10, year + 10, year);
		wv_month = newPicker(context, pickers, 1, 12, month + 1);
		wv_day = newPicker(context, pickers, 1, 31, day);
		NumberPicker.OnValueChangeListener changeDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		wv_year.setOnValueChangedListener(changeDays);
		wv_month.setOnValueChangedListener(changeDays);
		// Called once here so the starting month's length applies before any value changes.
		updateDays();
		root.addView(pickers);
		((ViewGroup) view).addView(root);
	}

	private NumberPicker newPicker(Context context, LinearLayout parent, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	// 日的范围跟着年月变（2月28/29天等）
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields, and setting day 1 is valid for every month. A
		// leap-year February gives a maximum of 29, and NumberPicker lowers a selected 31 to 29.
		c.clear();
		c.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public String getTime() {
		String date = String.valueOf(wv_year.getValue());
		if (!"0".equals(dateType)) {
			date += String.format("-%02d", wv_month.getValue());
		}
		if ("1".equals(dateType) || "2".equals(dateType)) {
			date += String.format("-%02d", wv_day.getValue());
		}
		return dateType + "@@" + date;
	}
}
