package ooo.just.features.justcareers.fitnesscareeredit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ooo.just.features.justcareers.fitnesscareeredit";
  public static final String BUILD_TYPE = "release";
  public static final String APP_TYPE = "Sport";
  public static final String FLAVOR_endpoint = "production";
  public static final String FLAVOR_market = "googlePlay";
  public static final String FLAVOR = "productionGooglePlay";
}
