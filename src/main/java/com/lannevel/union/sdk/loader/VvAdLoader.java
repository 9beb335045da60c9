/*
 * Loads vv splash ads only, with the slot's ids and a timeout. A failure continues the waterfall
 * through LoadCallbacks.
 */
package com.lannevel.union.sdk.loader;

import com.vv.ads.VvAdSdk;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdInfo;

/**
 * Loads the vv network's ads with the slot's app id and unit id.
 */
public final class VvAdLoader {

    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdInfo adInfo, String extraStr, long timeout, boolean isFirst) {
        // The timeout argument is passed to vv unchanged.
        VvAdSdk.loadSplashAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), timeout, LoadCallbacks.splash(listener, adInfo, extraStr));
    }
}
