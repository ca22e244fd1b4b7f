package com.evnorix.prsigames;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evnorix.android.faraon.free";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "faraonFree";
  public static final int VERSION_CODE = 15100901;
  public static final String VERSION_NAME = "1.1.110";
}
