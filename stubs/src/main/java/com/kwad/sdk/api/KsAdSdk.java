/* Stand-in for the ks ad network SDK, which is not available here: see standin.StandIn. */
package com.kwad.sdk.api;

import android.content.Context;

import standin.StandIn;

/** The ks network's requests: splash and interaction ads fill, draw ads come from stock. */
public final class KsAdSdk {
    public static final StandIn.Stock<KsDrawAd> DRAW_STOCK = new StandIn.Stock<>();

    public static void loadSplashAd(Context context, String appId, String unitId, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "ks", "splash", appId, unitId, listener);
    }

    public static void loadInteractionAd(Context context, String appId, String unitId, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "ks", "interaction", appId, unitId, listener);
    }

    public static void loadDrawAd(String appId, String unitId, StandIn.Listener<KsDrawAd> listener) {
        DRAW_STOCK.serve(unitId, listener);
    }
}
