/* Stand-in for the ssp ad network SDK, which is not available here: see standin.StandIn. */
package com.ssp.ads;

import android.content.Context;

import standin.StandIn;

/** The ssp network's splash and interaction requests. */
public final class SspAdSdk {
    public static void loadSplashAd(Context context, String appId, String unitId, long timeoutMs, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "ssp", "splash", appId, unitId, listener);
    }

    public static void loadInteractionAd(Context context, String appId, String unitId, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "ssp", "interaction", appId, unitId, listener);
    }
}
