/*
 * Loads interstitial ads for one slot, either from a prioritised waterfall list, one entry per
 * call, or from a named network source. loadNextAd takes the head entry on a pool thread, copies
 * its fields into the shared slot and removes it. It then posts to the main looper, which sets the
 * unit and app ids and hands the slot to the loader chosen by the entry's id, passing this object
 * as the AdInfo. loadAdBySource ignores the list, looks up the unit id by slot id and passes a
 * null AdInfo. The other AdInfo callbacks do nothing, and shouldRetry always returns false.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.ApkInstaller;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

/**
 * 插屏广告，瀑布流广告和聚合广告合并的携带类
 * 内部会做聚合广告接口和瀑布流广告接口的合并
 */
public final class InteractionWaterfallAd implements AdInfo {

    UnionAdSlot slot;
    UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * 瀑布流广告列表，有可能为null
     */
    List<AdSetting.Data.As.Wf.So> waterfallList;

    /**
     * Set true in the constructor and not changed anywhere in this class, so every loader call
     * from here receives true.
     */
    boolean isFirst;
    Handler handler;

    public InteractionWaterfallAd(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.waterfallList = waterfallList;

        this.isFirst = true;

        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onAdLoaded(Object data) {

    }

    @Override
    public final void onAdError(String msg) {

    }

    @Override
    public final boolean shouldRetry(int errorCode, String msg) {
        return false;
    }

    @Override
    public final void onRewardVideoLoaded(List<String> rewardVideo, UnionRewardVideoAd unionRewardVideoAd) {

    }

    @Override
    public final void onAdClosed() {

    }

    @Override
    public final boolean isExhausted() {
        // Uses the same test as the guard in loadNextAd, so a false result means the next
        // loadNextAd call will start a request.
        return slot == null || listener == null || waterfallList == null || waterfallList.size() == 0;
    }

    @Override
    public final void loadNextAd(final String extraStr) {
        if (slot == null || listener == null || waterfallList == null || waterfallList.size() == 0) {
            return;
        }

        BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： " + waterfallList.size());

        ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
            @Override
            public void run() {
                // Each call consumes the head entry; with entries gdt at pos 1 and ks at pos 2,
                // the first call sets wf_sort "1" and loads gdt, the second loads ks, and a third
                // returns at the guard because the list is empty.
                final String source = waterfallList.get(0).getId();
                final String unitId = waterfallList.get(0).getSi();

                BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + unitId + " 用 " + source + " 补余");

                slot.setAdCount(1);
                slot.setWf_sort(waterfallList.get(0).getPos() + "");
                slot.setWf_switch("1");
                slot.setValid_time(waterfallList.get(0).getVt());
                slot.setSlotType(waterfallList.get(0).getSt());
                slot.setCpm(waterfallList.get(0).getCpm());

                // The entry is removed before dispatch, so a source id matching none of the
                // branches below is still consumed without any loader being called.
                waterfallList.remove(0);

                //回到主线程
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The unit id is applied on the main thread, while the other slot fields
                        // were already set on the pool thread.
                        slot.setUnitId(unitId);

                        if ("gdt".equals(source)) {
                            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtAdLoader.loadAd(slot, listener, InteractionWaterfallAd.this, extraStr, isFirst);
                        } else if("ssp".equals(source)) {
                            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspAdLoader.loadAd(slot, listener, InteractionWaterfallAd.this, extraStr, isFirst);
                        } else if ("tt".equals(source)) {
                            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));

                            // For tt, slot type 1, copied from the entry's st above, selects the
                            // interaction loader; any other type uses the general loader.
                            if (slot.getSlotType() == 1) {
                                ApkInstaller.loadInteractionAd(slot, listener, InteractionWaterfallAd.this, "", isFirst);
                            } else {
                                ApkInstaller.loadAd(slot, listener, InteractionWaterfallAd.this, "", isFirst);
                            }
                        } else if ("ks".equals(source)) {
                            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            // Only gdt and ssp receive extraStr; tt and ks are given an empty
                            // string.
                            KsAdLoader.loadAd(slot, listener, InteractionWaterfallAd.this, "", isFirst);
                        }
                    }
                });
            }
        });
    }

    @Override
    public final void loadAdBySource(String source, String extraStr) {
        // Needs no waterfall list, so it still works when isExhausted is true.
        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "插屏广告位 " + slot.getSlotId() + " 用 " + source + " 补余");
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));

            // The gdt, ks and ssp branches pass a literal true as isFirst, and tt passes the
            // field; any source without the __sdk__ prefix, including null, falls to tt.
            GdtAdLoader.loadAd(slot, listener, null, "", true);
        } else if ("__sdk__ks".equals(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadAd(slot, listener, null, "", true);
        } else if ("__sdk__ssp".equals(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadAd(slot, listener, null, "", true);
        } else {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            if (slot.getSlotType() == 1) {
                ApkInstaller.loadInteractionAd(slot, listener, null, "", isFirst);
            } else {
                ApkInstaller.loadAd(slot, listener, null, "", isFirst);
            }
        }
    }

}
