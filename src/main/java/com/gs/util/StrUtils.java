/*
 * Small string and number helpers used across the app, plus the name of a preferences file.
 */
package com.gs.util;

import java.math.BigDecimal;

public class StrUtils {

	/** 经纬度设置的 SharedPreferences 文件名 */
	public static final String SHARE_ip_info = "share_ip_info";

	/** 非空: 不是 null, "" 或 "null" */
	public static boolean isNotNull(String str) {
		// The trim applies only to the empty check, so "  " counts as null but " null " does not.
		return str != null && !"".equals(str.trim()) && !"null".equals(str);
	}

	/** 数字显示: 最多两位小数, 去掉末尾的 0 */
	public static String doublegetString(double d) {
		// For example, 3.456 rounds half up to 3.46 and 2.50 becomes 2.5; toPlainString turns
		// 100.0 into 100 instead of 1E+2.
		return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}

	public static int getInt(String str) {
		// Parses through double and then truncates, so "12.9" gives 12 and "-1.5" gives -1; text
		// that is not a number throws NumberFormatException.
		return isNotNull(str) ? (int) Double.parseDouble(str) : 0;
	}
}
