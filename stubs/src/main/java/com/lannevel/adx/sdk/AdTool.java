/* Stand-in for the adx exchange SDK, which is not available here: see standin.StandIn. */
package com.lannevel.adx.sdk;

import android.content.Context;

/** The exchange SDK's entry: keeps the context and the setting the exchange served. */
public final class AdTool {
    private static final AdTool adTool = new AdTool();
    private Context context;
    private AdxManager adxManager = new AdxManager(null);

    public static AdTool getAdTool() {
        return adTool;
    }

    /** setting: the JSON that the exchange serves (see entity.AdSetting). */
    public void init(Context context, String setting) {
        this.context = context;
        this.adxManager = new AdxManager(setting);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
