/* Stand-in for the gdt ad network SDK, which is not available here: see standin.StandIn. */
package com.qq.e.ads;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import standin.StandIn;

/** The gdt network's requests: splash and interaction ads fill, native (draw) ads come from stock. */
public final class GdtAdSdk {
    public static final StandIn.Stock<NativeUnifiedADData> NATIVE_STOCK = new StandIn.Stock<>();

    /**
     * timeoutMs is dropped here; the SDK ends the splash fetch after that delay.
     */
    public static void loadSplashAd(Context context, String appId, String unitId, long timeoutMs, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "gdt", "splash", appId, unitId, listener);
    }

    public static void loadInteractionAd(Context context, String appId, String unitId, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "gdt", "interaction", appId, unitId, listener);
    }

    public static void loadNativeUnifiedAd(String appId, String unitId, StandIn.Listener<NativeUnifiedADData> listener) {
        NATIVE_STOCK.serve(unitId, listener);
    }
}
