package com.evrerel.ercs.yqx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evrerel.ercs.hwq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "forProduct";
  public static final int VERSION_CODE = 10100;
  public static final String VERSION_NAME = "1.1.0";
  public static final int buildType = 3;
    public static final String API_HOST = "https://backend.example:9109";
}
