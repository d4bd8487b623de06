package com.nj.baijiayun.module_public;

public final class PublicBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.nj.baijiayun.module_public";
  public static final String buildType = "release";
  /** The school's H5 site; the school.api.baseUrl setting points it at the same server as the API. */
  public static final String wapBaseUrl = System.getProperty("school.api.baseUrl", "http://wap.school.example").replaceAll("/+$", "");

  public static final String adminBaseUrl = "http://admin.school.example/";
}
