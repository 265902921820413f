package com.lannelix.kaozhengbao;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.lannelix.kaozhengbao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "360";
  public static final int VERSION_CODE = 230;
  public static final String VERSION_NAME = "2.3.0";
}
