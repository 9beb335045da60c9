/*
 * Two process-wide public static strings that any code can read and write directly, with no
 * synchronization.
 */
package com.lannevel.union.sdk.hz;

/**
 * The list and cpk that AdAuthGuard last checked.
 */
public class AdConfigHolder {
    public static String list, mCpk;
}
