/*
 * Bridges the tt network's SDK to the union listeners. Splash and interaction requests pass the
 * waterfall to LoadCallbacks so that a failure moves on to the next entry. Draw requests wrap the
 * loaded ad in UnionDrawVideoAdImpl with a "tt" AdInfo. Every request uses the application
 * context, app id and unit id that were set on the slot before the call.
 */
package com.lannevel.union.sdk.loader;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adimpl.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdInfo;

/**
 * Loads the tt network's ads with the slot's app id and unit id.
 */
public final class ApkInstaller {

    /**
     * Differs from the full-screen loadAd overload below by its listener type and by its timeout
     * argument, which is passed to the SDK unchanged.
     */
    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdInfo adInfo, String extraStr, long timeout, boolean isFirst) {
        TTAdSdk.loadSplashAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), timeout, LoadCallbacks.splash(listener, adInfo, extraStr));
    }

    /** The interaction (pop-up) format, for slot type 1. */
    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdInfo adInfo, String extraStr, boolean isFirst) {
        TTAdSdk.loadInteractionAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), LoadCallbacks.interaction(listener, adInfo, extraStr));
    }

    /** The full-screen video format, for the other slot types. */
    public static void loadAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdInfo adInfo, String extraStr, boolean isFirst) {
        // Uses the same interaction callbacks as loadInteractionAd, so the caller receives a
        // UnionInteractionAd either way.
        TTAdSdk.loadFullScreenVideoAd(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), LoadCallbacks.interaction(listener, adInfo, extraStr));
    }

    /** Slot type 1 loads an express draw ad, the others a feed draw ad. */
    public static void loadDrawAd(final UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        // Example: a slot type of 1 goes to loadExpressDrawFeedAd, and 0 or 2 go to
        // loadDrawFeedAd.
        if (slot.getSlotType() == 1) {
            TTAdSdk.loadExpressDrawFeedAd(slot.getAppId(), slot.getUnitId(), LoadCallbacks.draw(listener, ad -> {
                com.lannevel.union.sdk.adimpl.AdInfo info = new com.lannevel.union.sdk.adimpl.AdInfo(slot, "tt");
                info.title = ad.getTitle();
                // The app name is taken from the ad's title.
                info.appName = ad.getTitle();
                // Only the download interaction type counts as an app ad, giving 1; every other
                // type gives 0.
                info.proType = ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? 1 : 0;
                // Scaled by 1000 into milliseconds.
                info.duration = ad.getVideoDuration() * 1000;
                return new UnionDrawVideoAdImpl(ad, info, slot);
            }));
        } else {
            TTAdSdk.loadDrawFeedAd(slot.getAppId(), slot.getUnitId(), LoadCallbacks.draw(listener, ad -> {
                com.lannevel.union.sdk.adimpl.AdInfo info = new com.lannevel.union.sdk.adimpl.AdInfo(slot, "tt");
                info.title = ad.getTitle();
                info.appName = ad.getTitle();
                // The icon URL stays null when the feed ad has no icon. The express branch above
                // never sets iconUrl.
                info.iconUrl = ad.getIcon() == null ? null : ad.getIcon().getImageUrl();
                info.proType = ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? 1 : 0;
                info.duration = ad.getVideoDuration() * 1000;
                return new UnionDrawVideoAdImpl(ad, info, slot);
            }));
        }
    }
}
