package com.lk.trevo.http;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lk.paratodos.http";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "116";
  public static final int VERSION_CODE = 116;
}
