/* Stand-in for the vv ad network SDK, which is not available here: see standin.StandIn. */
package com.vv.ads;

import android.content.Context;

import standin.StandIn;

/** The vv network's splash requests. */
public final class VvAdSdk {
    public static void loadSplashAd(Context context, String appId, String unitId, long timeoutMs, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "vv", "splash", appId, unitId, listener);
    }
}
