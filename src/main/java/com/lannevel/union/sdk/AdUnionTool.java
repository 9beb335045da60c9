/*
 * Entry point of the union library, kept as one process-wide instance. init must run before any
 * loader, because the loaders and the APK install screen take their context from getContext, and
 * getAppId reads the setting that init passes to the exchange SDK. init also starts activity
 * tracking, which the download dialog reads to find the current activity.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The library's entry: init keeps the application context, hands it and the setting (the JSON
 * that the ad exchange serves) to the exchange SDK, and starts tracking the current activity.
 */
public final class AdUnionTool {

    private static final AdUnionTool adTool = new AdUnionTool();

    private Context context;

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public void init(Context context, String setting) {
        // Only the application context is kept, so this long-lived singleton never holds on to the
        // activity or service that called init.
        this.context = context.getApplicationContext();
        AdTool.getAdTool().init(this.context, setting);
        // The cast requires the application context to be an Application instance; any other
        // Context type throws ClassCastException here.
        UnionActivityUtils.getInstance().init((Application) this.context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The app id of one ad network ("tt", "gdt", "ks", ...) from the setting.
     */
    public String getAppId(String source) {
        return AdTool.getAdTool().getAdxManager().getAppId(source);
    }
}
