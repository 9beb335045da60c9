/*
 * Bridges the gdt network's SDK to the union listeners. Splash and interaction requests go through
 * LoadCallbacks with the waterfall. The draw request uses gdt's native unified ad and wraps it
 * together with the slot's scene.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adimpl.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdInfo;
import com.qq.e.ads.GdtAdSdk;

/**
 * Loads the gdt network's ads with the slot's app id and unit id.
 */
public final class GdtAdLoader {

    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdInfo adInfo, String extraStr, long timeout, boolean isFirst) {
        // The timeout argument is passed to gdt unchanged.
        GdtAdSdk.loadSplashAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), timeout, LoadCallbacks.splash(listener, adInfo, extraStr));
    }

    public static void loadAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdInfo adInfo, String extraStr, boolean isFirst) {
        GdtAdSdk.loadInteractionAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), LoadCallbacks.interaction(listener, adInfo, extraStr));
    }

    public static void loadDrawAd(final UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        GdtAdSdk.loadNativeUnifiedAd(slot.getAppId(), slot.getUnitId(), LoadCallbacks.draw(listener, ad -> {
            com.lannevel.union.sdk.adimpl.AdInfo info = new com.lannevel.union.sdk.adimpl.AdInfo(slot, "gdt");
            info.title = ad.getTitle();
            // The app name is null when the ad carries no app info.
            info.appName = ad.getAppMiitInfo() == null ? null : ad.getAppMiitInfo().getAppName();
            info.iconUrl = ad.getIconUrl();
            info.proType = ad.isAppAd() ? 1 : 0;
            // Stored as gdt reports it, without the factor of 1000 that the tt and adx loaders
            // apply.
            info.duration = ad.getVideoDuration();
            // This constructor form also takes the slot's scene, which the tt and adx wraps do
            // not.
            return new UnionDrawVideoAdImpl(ad, info, slot.getScene(), slot);
        }));
    }
}
