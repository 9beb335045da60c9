/*
 * Requests a draw ad from the ad exchange with the slot's unit id. On success it wraps the ad with
 * an "adx" AdInfo, and on failure it passes the error on unchanged.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adimpl.AdInfo;
import com.lannevel.union.sdk.adimpl.UnionDrawVideoAdImpl;

/**
 * Loads the ad exchange's own draw ads with the slot's unit id.
 */
public final class AdxAdLoader {

    public static void loadDrawAd(final UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        // The wrapping lambda runs only when the ad loads, so it reads the slot as it is at that
        // moment.
        AdTool.getAdTool().getAdxManager().loadDrawAd(slot.getUnitId(), LoadCallbacks.draw(listener, ad -> {
            AdInfo info = new AdInfo(slot, "adx");
            // The exchange ad's id replaces the random id that the AdInfo constructor generated.
            info.id = ad.getId();
            info.title = ad.getTitle();
            // Scaled by 1000 into the milliseconds that AdInfo.duration holds, for example 15
            // becomes 15000.
            info.duration = ad.getDuration() * 1000;
            return new UnionDrawVideoAdImpl(ad, info, slot);
        }));
    }
}
