package com.lorvera.washingrobot;

/** 自动生成的构建类。不要修改此文件。 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvera.washingrobot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "AllyBot";
  public static final int VERSION_CODE = 164;
  public static final String VERSION_NAME = "1.6.4";
}
