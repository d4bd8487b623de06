package com.nj.baijiayun.module_download;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.nj.baijiayun.module_download";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
