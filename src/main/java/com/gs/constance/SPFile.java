/*
 * Holds one static string, set from MapApps.IP_Info when this class is first initialized.
 */
package com.gs.constance;

import com.calderen.sj.activity.MapApps;

public class SPFile {
    public static String IP_Info= MapApps.IP_Info;
}
