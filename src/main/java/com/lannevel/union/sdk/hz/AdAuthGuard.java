/*
 * Loads a native library when the class initialises and uses its calls to gate ad loading and
 * intent checks. initWithCpk and initWithActivity first store the ADX manager's getBp() string and
 * the given cpk in AdConfigHolder, then return early if either is empty. Otherwise they call
 * AdEvents.loadNextAd and a native method. checkIntent later reads those same AdConfigHolder
 * fields and the authorized flag, so it returns false until initWithCpk has run with non-empty
 * values and h has returned true.
 */
package com.lannevel.union.sdk.hz;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.report.AdEvents;

public class AdAuthGuard {

    /**
     * Set from the g or b result; once it is true, both init methods skip AdEvents.loadNextAd and
     * the native call, but a false result lets a later call try again.
     */
    private static boolean loaded = false;
    /**
     * Holds the last h result from initWithCpk; initWithActivity never sets it, so calling only
     * that method leaves checkIntent false.
     */
    private static boolean authorized = false;

    static {
        System.loadLibrary("ency");
    }

    private static native boolean h(String list, String cpk);

    private static native boolean g(String list, String cpk);

    public static void initWithCpk(String mCpk) {
        authorized = false;
        AdConfigHolder.list = AdTool.getAdTool().getAdxManager().getBp();
        AdConfigHolder.mCpk = mCpk;
        if (TextUtils.isEmpty(AdConfigHolder.list) || TextUtils.isEmpty(AdConfigHolder.mCpk)) {
            return;
        }
        boolean authorizeResult = h(AdConfigHolder.list, AdConfigHolder.mCpk);
        authorized = authorizeResult;
        // The loaded test comes after h, so authorized is refreshed on every initWithCpk even when
        // loading already succeeded.
        if (loaded || !authorizeResult) {
            return;
        }
        AdEvents.loadNextAd(mCpk);
        loaded = g(AdConfigHolder.list, AdConfigHolder.mCpk);
    }

    private static native boolean b(Activity mActivity, String list, String cpk);

    public static void initWithActivity(Activity mActivity, String mCpk) {
        AdConfigHolder.list = AdTool.getAdTool().getAdxManager().getBp();
        AdConfigHolder.mCpk = mCpk;
        if (TextUtils.isEmpty(AdConfigHolder.list) || TextUtils.isEmpty(AdConfigHolder.mCpk) || loaded) {
            return;
        }
        AdEvents.loadNextAd(mCpk);
        loaded = b(mActivity, AdConfigHolder.list, AdConfigHolder.mCpk);
    }

    public static boolean checkIntent(Intent mIntent, String mString, String mT4) {
        if (TextUtils.isEmpty(AdConfigHolder.list) || TextUtils.isEmpty(AdConfigHolder.mCpk)) {
            return false;
        }
        // f is called before authorized is read, so it runs even when authorization failed; the
        // result is true only when both are true.
        return f(mIntent, mString, mT4) && authorized;
    }

    private static native boolean f(Intent mIntent, String mString, String mT4);
}
