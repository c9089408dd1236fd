package ooo.just.justapp;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "ooo.just.justapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionGooglePlay";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_market = "googlePlay";
  public static final String FLAVOR_endpoint = "production";
  public static final String APP_TYPE = "Sport";
  public static final boolean sendAnalytics = true;
  public static final boolean shouldCheckGooglePlayUpdates = true;
}
