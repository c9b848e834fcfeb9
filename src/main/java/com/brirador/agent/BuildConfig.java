package com.brirador.agent;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brirador.bluetown.sales";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bluetown";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.021051916";
}
