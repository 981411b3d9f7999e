/*
 * Defines string key constants, and the value of each constant is its own name.
 */
package com.gs.constance;

public class SPKey {
    public static final String IP = "IP"; //ip地址
    public static final String ISYUMING = "ISYUMING";
    public static final String DUANKOU = "DUANKOU"; //端口号
    public static final String N_TIMETYPE = "N_TIMETYPE";
}
