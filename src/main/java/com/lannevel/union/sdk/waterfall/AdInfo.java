/*
 * Declares what a per-slot waterfall exposes: load results, errors and closes come back through
 * these callbacks, while loadNextAd and loadAdBySource start the next attempt or target a named
 * source.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A waterfall of one slot: the loaders go on with loadNextAd while it is not exhausted.
 */
public interface AdInfo {

    void onAdLoaded(Object data);

    void onAdError(String msg);

    boolean shouldRetry(int errorCode, String msg);

    void onRewardVideoLoaded(List<String> rewardVideo, UnionRewardVideoAd unionRewardVideoAd);

    void onAdClosed();

    boolean isExhausted();

    void loadNextAd(String extraStr);

    void loadAdBySource(String source, String extraStr);
}
