/*
 * Loads ssp splash and interaction ads with the slot's ids. A failure continues the waterfall
 * through LoadCallbacks before the caller hears of it.
 */
package com.lannevel.union.sdk.loader;

import com.ssp.ads.SspAdSdk;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdInfo;

/**
 * Loads the ssp network's ads with the slot's app id and unit id.
 */
public final class SspAdLoader {

    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdInfo adInfo, String extraStr, long timeout, boolean isFirst) {
        // Only the splash request takes a timeout.
        SspAdSdk.loadSplashAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), timeout, LoadCallbacks.splash(listener, adInfo, extraStr));
    }

    public static void loadAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdInfo adInfo, String extraStr, boolean isFirst) {
        // On load, the caller receives a UnionInteractionAd that shows the ssp ad.
        SspAdSdk.loadInteractionAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), LoadCallbacks.interaction(listener, adInfo, extraStr));
    }
}
