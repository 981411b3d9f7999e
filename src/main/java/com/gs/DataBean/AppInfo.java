/*
 * Plain holder for one app offered as a share target: its label, icon, package name and launch
 * class. Every field is null until its setter is called.
 */
package com.gs.DataBean;

import android.graphics.drawable.Drawable;

/**
 * 分享目标应用
 */
public class AppInfo {
	private String appName;
	private Drawable appIcon;
	private String pkgName;
	private String launchClassName;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getLaunchClassName() {
		return launchClassName;
	}

	public void setLaunchClassName(String launchClassName) {
		this.launchClassName = launchClassName;
	}
}
