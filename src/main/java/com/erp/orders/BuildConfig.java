package com.erp.orders;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.erp.orders";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "normal";
    public static final int VERSION_CODE = 744;
    public static final String VERSION_NAME = "11.2.15";
    public static final String FLAVOR_NAME = "normal";
}
