package ooo.just.features.miningactivity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "ooo.just.features.miningactivity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionGooglePlay";
  public static final String FLAVOR_endpoint = "production";
  public static final String FLAVOR_market = "googlePlay";
  public static final String APP_TYPE = "Sport";
}
