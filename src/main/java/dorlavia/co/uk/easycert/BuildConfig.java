package dorlavia.co.uk.easycert;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "dorlavia.co.uk.easycert";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "14.5";
  public static final int VERSION_CODE = 137;
}
