/*
 * Final class of compile-time build constants. VersionHeaderInterceptor reads BUILD_DATE from here
 * and sends it, as text, in the VERSION-CODE header of every request.
 */
package com.baijiayun.livecore;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.baijiayun.livecore";

  public static final String BUILD_TYPE = "release";

  public static final int BUILD_DATE = 20230817;

  public static final boolean IS_DEBUG = false;

  public static final boolean IS_RELEASE_BUILD = true;

  public static final String VERSION_NAME = "3.26.0";

  public static final int VERSION_CHANNEL = 4;

  public static final int VERSION_MAJOR = 1;

  public static final int VERSION_MINOR = 0;

  public static final int VERSION_PATCH = 1;
}
