package com.nj.baijiayun.sdk_player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.nj.baijiayun.sdk_player";
  public static final String BUILD_TYPE = "release";
}
