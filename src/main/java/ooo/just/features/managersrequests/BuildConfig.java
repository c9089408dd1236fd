package ooo.just.features.managersrequests;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "ooo.just.features.managersrequests";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionGooglePlay";
  public static final String APP_TYPE = "Sport";
  // Field from product flavor: market
  public static final String FLAVOR_market = "googlePlay";
  // Field from product flavor: endpoint
  public static final String FLAVOR_endpoint = "production";
}
