package com.yr.wifiyx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jl.yr.wifi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jl";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String XY_YH = "http://treaty.example/treaty/wifi-jl/yhxy.html";
  public static final String XY_YS = "http://treaty.example/treaty/wifi-jl/ysxy.html";
}
