package com.tencent.turingfd.sdk.ams.ad;

/**
 * Index of the module's hidden strings. The table itself is the maker's and is not part of this
 * source, so every lookup answers an empty string.
 */
public final class StringTable {

    /**
     * Keys for get(): one slot each, numbered 0 to 15 without gaps, so a new entry takes 16.
     */
    public static final int DESCRIPTOR_OAID = 0;
    public static final int DESCRIPTOR_TAID = 1;
    public static final int OAID_ACTION = 2;
    public static final int OAID_PACKAGE = 3;
    public static final int TAID_PACKAGE = 4;
    public static final int TAID_CLASS = 5;
    public static final int TAID_KEY = 6;
    public static final int SERVICE_MANAGER_CLASS = 7;
    public static final int GET_SERVICE_METHOD = 8;
    public static final int PACKAGE_MANAGER_CLASS = 9;
    public static final int GET_PACKAGES_FOR_UID = 10;
    public static final int PACKAGE = 11;
    public static final int STUB_METHOD = 12;
    public static final int PRELOAD_FIRST = 13;
    public static final int PRELOAD_SECOND = 14;
    public static final int PRELOAD_THIRD = 15;

    /**
     * Answers the same string for every index, whether in range or not.
     */
    public static String get(int index) {
        return "";
    }
}
