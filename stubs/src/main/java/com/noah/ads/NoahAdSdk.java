/* Stand-in for the noah ad network SDK, which is not available here: see standin.StandIn. */
package com.noah.ads;

import android.content.Context;

import standin.StandIn;

/** The noah network's splash requests. */
public final class NoahAdSdk {
    public static void loadSplashAd(Context context, String appId, String unitId, long timeoutMs, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "noah", "splash", appId, unitId, listener);
    }
}
