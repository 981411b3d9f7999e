package com.calderen.sj.activity;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
