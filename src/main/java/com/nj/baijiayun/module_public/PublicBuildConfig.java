package com.nj.baijiayun.module_public;

public final class PublicBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.nj.baijiayun.module_public";
  public static final String buildType = "release";
  public static final String wapBaseUrl = "http://wap.school.example";

  public static final String adminBaseUrl = "http://admin.school.example/";
}
