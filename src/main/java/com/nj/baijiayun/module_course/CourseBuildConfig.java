/*
 * Fixed build constants for the course module: release build type with debugging off.
 */
package com.nj.baijiayun.module_course;

public final class CourseBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nj.baijiayun.module_course";
  public static final String BUILD_TYPE = "release";
}
