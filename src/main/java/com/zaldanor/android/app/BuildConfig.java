package com.zaldanor.android.app;

/**
 * Build settings of the app, read as JSON by MyApplication.getBuildConfig().
 * HOST and CMS_SEARCH_HOST point at the backend server; on this machine they come from the system
 * properties app.host / app.cms.search.host (default: the local replacement server).
 * PURCHASE_MEMO names the purchase-guide page that premium entries open (system property app.purchase.memo:
 * 10001A, 10001B, 27266A or 27551A; default 10001A).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaldanor.android.picturexx.business";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String ENV = "release";
  public static final String HOST = System.getProperty("app.host", "http://localhost:18080/");
  public static final String CMS_SEARCH_HOST = System.getProperty("app.cms.search.host", "http://localhost:18080/");
  public static final String PURCHASE_MEMO = System.getProperty("app.purchase.memo", "10001A");
}
