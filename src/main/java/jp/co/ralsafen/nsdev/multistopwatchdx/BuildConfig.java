package jp.co.ralsafen.nsdev.multistopwatchdx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "jp.co.ralsafen.nsdev.multistopwatchdx";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.0";
  public static final Boolean bDEBUG = false;
  public static final int iVideoRerwardTimerMillisec = 1000;
}
