package com.belbevo.sdk.channel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  /**
   * @deprecated For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.belbevo.sdk.channel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CHANNEL_SDK_VERSION_CODE = "120";
  public static final String CHANNEL_SDK_VERSION_NAME = "1.2.0_202101212101";
  public static final String LIBRARY_PACKAGE_NAME = "com.belbevo.sdk.channel";
}
