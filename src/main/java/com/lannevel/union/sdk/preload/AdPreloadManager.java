/*
 * Preloads one draw ad per slot id. The slot's waterfall entries from the exchange are tried one
 * after another: each entry is written into the slot, sent to the matching network loader, and on
 * failure the next entry is tried. The first ad that loads is kept in a map until getDrawAd
 * removes it. The slot object is reused and changed in place for every attempt.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.AdxAdLoader;
import com.lannevel.union.sdk.loader.ApkInstaller;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a slot's next draw ad ahead of time along the slot's draw waterfall, and keeps it for the
 * slot until it is handed out.
 */
public final class AdPreloadManager {

    private static final AdPreloadManager instance = new AdPreloadManager();

    /**
     * One ad per slot id. A later successful load for the same slot replaces the ad stored
     * earlier.
     */
    private final Map<String, UnionDrawVideoAd> drawAds = new HashMap<>();

    public static AdPreloadManager getInstance() {
        return instance;
    }

    /**
     * Walks the slot's waterfall entries in order until one loads; does nothing while a valid ad
     * is kept for the slot.
     */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        // An ad that is kept but no longer valid does not block a new walk. It stays in the map
        // until a new load replaces it.
        UnionDrawVideoAd kept = drawAds.get(slot.getSlotId());
        if (kept != null && kept.isValid()) {
            return;
        }
        loadNext(slot, AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId()));
    }

    /**
     * Removes the first entry from the given list on each call. A failure calls this method again
     * with the shortened list, so the walk ends on the first success or when the list is empty.
     * Example: for entries tt, xyz, gdt, a tt failure moves on to xyz, which has no loader and is
     * skipped at once, and then gdt is loaded.
     */
    private void loadNext(final UnionAdSlot slot, final List<AdSetting.Data.As.Wf.So> waterfallList) {
        if (waterfallList.isEmpty()) {
            return;
        }
        // remove(0) changes the list that was passed in, so entries that were already tried are
        // not tried again in this walk.
        AdSetting.Data.As.Wf.So entry = waterfallList.remove(0);
        String source = entry.getId();
        slot.setAdCount(1);
        slot.setUnitId(entry.getSi());
        // The app id is looked up per network from the exchange setting, because each entry can
        // name a different source.
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        slot.setCpm(entry.getCpm());
        // The int position becomes text through string concatenation.
        slot.setWf_sort(entry.getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(entry.getVt());
        slot.setSlotType(entry.getSt());

        UnionDrawVideoAd.UnionDrawVideoAdListener listener = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(UnionDrawVideoAd ad) {
                // The slot id is read at load time. The slot still holds the same id, because only
                // loadNext changes the slot and it runs only after a failure.
                drawAds.put(slot.getSlotId(), ad);
            }

            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "Draw预加载 " + slot.getSlotId() + " " + code + ":" + message);
                loadNext(slot, waterfallList);
            }
        };
        if ("tt".equals(source)) {
            ApkInstaller.loadDrawAd(slot, listener);
        } else if ("ks".equals(source)) {
            KsAdLoader.loadDrawAd(slot, listener);
        } else if ("gdt".equals(source)) {
            GdtAdLoader.loadDrawAd(slot, listener);
        } else if ("adx".equals(source)) {
            AdxAdLoader.loadDrawAd(slot, listener);
        } else {
            // A source without a draw loader is skipped at once, without waiting for a callback.
            loadNext(slot, waterfallList);
        }
    }

    /**
     * The ad kept for the slot, forgotten once handed out; null when none is kept or it is no
     * longer valid.
     */
    public UnionDrawVideoAd getDrawAd(String slotId) {
        // The ad is removed before the validity check, so an invalid ad is dropped and getDrawAd
        // returns null.
        UnionDrawVideoAd ad = drawAds.remove(slotId);
        return ad != null && ad.isValid() ? ad : null;
    }
}
