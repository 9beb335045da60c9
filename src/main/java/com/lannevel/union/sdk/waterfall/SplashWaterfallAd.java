/*
 * Loads splash ads for one slot, either from a prioritised waterfall list, one entry per call, or
 * from a named network source, and forwards a timeout to most loaders. loadNextAd reads and
 * removes the head entry on the caller's thread and copies its position, valid time and cpm into
 * the shared slot. It then posts to the main looper, which sets the unit and app ids and calls the
 * loader matching the entry's id, passing this object as the AdInfo. loadAdBySource instead looks
 * up the unit id from the ADX manager by slot id. The remaining AdInfo callbacks are empty, and
 * shouldRetry returns false.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.ApkInstaller;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.VvAdLoader;

import java.util.List;

/**
 * 开屏广告，瀑布流广告和聚合广告合并的携带类
 * 内部会做聚合广告和瀑布流广告的合并
 */
public final class SplashWaterfallAd implements AdInfo {

    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * 瀑布流开屏广告列表，有可能为null
     */
    private List<AdSetting.Data.As.Wf.So> waterfallList;

    /**
     * Passed to every loader except KsAdLoader, whose call here takes no timeout.
     */
    long timeout;

    /**
     * Set true in the constructor and not changed in this class.
     */
    boolean isFirst;

    private Handler handler;

    public SplashWaterfallAd(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.waterfallList = waterfallList;
        this.isFirst = true;
        this.timeout = timeout;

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
        // Matches the guard in loadNextAd; it turns true once every entry has been consumed.
        return slot == null || listener == null || waterfallList == null || waterfallList.size() == 0;
    }

    @Override
    public final void loadNextAd(final String extraStr) {
        if (slot == null || listener == null || waterfallList == null || waterfallList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + waterfallList.size());

        // Unlike the interstitial version, reading and removing the head entry happen
        // synchronously on the caller's thread, and the slot type is not copied, so the slot keeps
        // its earlier value.
        final String source = waterfallList.get(0).getId();
        final String unitId = waterfallList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + source + " 补余" + " unitId=" + unitId);

        slot.setAdCount(1);
        // The position is stored as text, for example pos 3 becomes "3".
        slot.setWf_sort(waterfallList.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(waterfallList.get(0).getVt());
        slot.setCpm(waterfallList.get(0).getCpm());

        // Consumed before dispatch, so an id matching no branch below still shrinks the list
        // without any loader being called.
        waterfallList.remove(0);

        //回到主线程
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Posting runs the loader on the main thread, after the current message, even when
        // loadNextAd is already called on it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitId);

                if ("gdt".equals(source)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadAd(slot, listener, SplashWaterfallAd.this, extraStr, timeout, isFirst);
                } else if ("tt".equals(source)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    ApkInstaller.loadAd(slot, listener, SplashWaterfallAd.this, extraStr, timeout, isFirst);
                } else if ("vv".equals(source)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvAdLoader.loadAd(slot, listener, SplashWaterfallAd.this, extraStr, timeout, isFirst);
                } else if ("ks".equals(source)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadAd(slot, listener, SplashWaterfallAd.this, extraStr, isFirst);
                } else if ("noah".equals(source)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadAd(slot, listener, SplashWaterfallAd.this, extraStr, timeout, isFirst);
                } else if("ssp".equals(source)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    SspAdLoader.loadAd(slot, listener, SplashWaterfallAd.this, extraStr, timeout, isFirst);
                }
            }
        });

    }

    /**
     * Ignores the waterfall list and passes null as the AdInfo. Any source other than the gdt, ks
     * and vv names falls back to the "tt" unit id and ApkInstaller. Each branch sets its network's
     * app id.
     */
    @Override
    public final void loadAdBySource(String source, String extraStr) {
        // Only slot and listener are required here, so this works with a null or empty waterfall
        // list.
        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + source + " 补余");
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadAd(slot, listener, null, extraStr, timeout, isFirst);
        } else if ("__sdk__ks".equals(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            // The ks branch passes no timeout, matching the waterfall path.
            KsAdLoader.loadAd(slot, listener, null, extraStr, isFirst);
        } else if ("__sdk__vv".equals(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv"));
            VvAdLoader.loadAd(slot, listener, null, extraStr, timeout, isFirst);
        } else {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            ApkInstaller.loadAd(slot, listener, null, extraStr, timeout, isFirst);
        }
    }
}
