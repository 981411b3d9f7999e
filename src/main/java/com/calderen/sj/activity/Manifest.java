/*
 * Holds permission name strings as constants, grouped in a nested permission class, for code that
 * refers to them by field name.
 */
package com.calderen.sj.activity;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String activity = "getui.permission.GetuiService.com.calderen.sj.activity";
		public static final String JPUSH_MESSAGE = "com.calderen.sj.activity.permission.JPUSH_MESSAGE";
		public static final String MAPS_RECEIVE = "com.calderen.sj.activity.permission.MAPS_RECEIVE";
	}
}
