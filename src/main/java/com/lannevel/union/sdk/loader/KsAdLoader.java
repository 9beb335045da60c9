/*
 * Bridges the ks network's SDK to the union listeners. Splash and interaction requests go through
 * LoadCallbacks with the waterfall, and the draw request wraps the ks ad with the slot's scene.
 */
package com.lannevel.union.sdk.loader;

import com.kwad.sdk.api.KsAdSdk;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adimpl.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdInfo;

/**
 * Loads the ks network's ads with the slot's app id and unit id; ks takes no timeout.
 */
public final class KsAdLoader {

    /**
     * This splash overload has no timeout parameter, unlike the other networks' splash loaders.
     */
    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdInfo adInfo, String extraStr, boolean isFirst) {
        KsAdSdk.loadSplashAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), LoadCallbacks.splash(listener, adInfo, extraStr));
    }

    public static void loadAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdInfo adInfo, String extraStr, boolean isFirst) {
        KsAdSdk.loadInteractionAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), LoadCallbacks.interaction(listener, adInfo, extraStr));
    }

    public static void loadDrawAd(final UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        KsAdSdk.loadDrawAd(slot.getAppId(), slot.getUnitId(), LoadCallbacks.draw(listener, ad -> {
            // Only title and duration are added to the AdInfo, so appName and iconUrl stay null
            // and proType stays 0.
            com.lannevel.union.sdk.adimpl.AdInfo info = new com.lannevel.union.sdk.adimpl.AdInfo(slot, "ks");
            info.title = ad.getTitle();
            // Stored as ks reports it, without scaling.
            info.duration = ad.getVideoDuration();
            return new UnionDrawVideoAdImpl(ad, info, slot.getScene(), slot);
        }));
    }
}
