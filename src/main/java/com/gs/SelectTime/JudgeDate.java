/*
 * Checks, with a non-lenient SimpleDateFormat, whether a string is a date in the given pattern.
 */
package com.gs.SelectTime;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是不是给定格式的日期。
 */
public class JudgeDate {

	public static boolean isDate(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(date);
			ParsePosition pos = new ParsePosition(0);
			format.parse(date, pos);
			// The first parse throws on an unparsable start; the index check rejects trailing
			// text, so "2020-01-05x" with yyyy-MM-dd stops at 10 of 11.
			return pos.getIndex() == date.length();
		} catch (ParseException e) {
			return false;
		}
	}
}
