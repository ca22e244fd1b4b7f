package com.evnorix.gamecore;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.evnorix.gamecore";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "faraon";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String ADMOB_ID = "ADMOB_AD_UNIT_ID_PLACEHOLDER";
    public static final String ANALYTICS_ID = "ANALYTICS_ID_PLACEHOLDER";
    public static final String FLURRY_ID = "FLURRY_API_KEY_PLACEHOLDER";
    public static final String SCORE_SERVER_URL = "http://localhost:8731/scores";
}
