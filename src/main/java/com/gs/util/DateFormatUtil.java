/*
 * Static date helpers that work with the device's default time zone and locale.
 */
package com.gs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式
 */
public class DateFormatUtil {

	/** 当前时间 "yyyy-MM-dd HH:mm:ss" */
	public static String getCurrentDateEN() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 最近一周: 选中日期 "yyyy-MM-dd" 往前一周(含当天)的第一天, 格式 "yyyy-MM-dd"
	 */
	public static String StringforDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current time, so the week is counted back
			// from today.
			calendar.setTime(format.parse(date));
		} catch (ParseException e) {
			// 解析不了时从今天算起
		}
		// Six days back, because the chosen day is the seventh; the 7th of a month gives the 1st,
		// and the 3rd gives a day in the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -6);
		return format.format(calendar.getTime());
	}

	/** 去掉时间后面的小数秒, 如 "2017-05-01 12:30:00.0" -> "2017-05-01 12:30:00" */
	public static String DateSplit(String date) {
		// A string with no "." is returned whole.
		return date.split("\\.")[0];
	}
}
