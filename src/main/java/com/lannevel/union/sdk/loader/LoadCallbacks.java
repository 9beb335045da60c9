/*
 * Adapts a network's load listener to the union listeners. Splash and interaction failures go to
 * next, which continues the waterfall while entries remain and reports the error only after that.
 * Draw failures always go straight to the caller's onError. Successes build the union ad, either
 * as a method reference for splash and interaction or through the caller's wrap function for draw.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdInfo;

import java.util.function.BiConsumer;
import java.util.function.Function;

import standin.StandIn;

/**
 * The networks' answers, turned into the library's: a loaded ad goes to the listener; on a failure
 * the waterfall goes on while it is not exhausted, else the listener gets the error.
 */
final class LoadCallbacks {

    static StandIn.Listener<StandIn.PlainAd> splash(final UnionSplashAd.UnionSplashAdListener listener, final AdInfo waterfall, final String extraStr) {
        return new StandIn.Listener<StandIn.PlainAd>() {
            @Override
            public void onLoad(StandIn.PlainAd ad) {
                // The method reference implements UnionSplashAd's single method, so getSplashView
                // returns the network ad's view.
                listener.onSplashAdLoad(ad::getView);
            }

            @Override
            public void onError(int code, String message) {
                next(waterfall, extraStr, code, message, listener::onError);
            }
        };
    }

    static StandIn.Listener<StandIn.PlainAd> interaction(final UnionInteractionAd.UnionInteractionAdListener listener, final AdInfo waterfall, final String extraStr) {
        return new StandIn.Listener<StandIn.PlainAd>() {
            @Override
            public void onLoad(StandIn.PlainAd ad) {
                // The method reference implements showInteractionAd, forwarding the activity to
                // the network ad.
                listener.onInteractionAdLoad(ad::show);
            }

            @Override
            public void onError(int code, String message) {
                next(waterfall, extraStr, code, message, listener::onError);
            }
        };
    }

    /** wrap builds the library's draw ad around the network's. */
    static <T> StandIn.Listener<T> draw(final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final Function<T, UnionDrawVideoAd> wrap) {
        return new StandIn.Listener<T>() {
            @Override
            public void onLoad(T ad) {
                // The wrap function runs only here, after a successful load, so an AdInfo is never
                // built for a failed request.
                listener.onDrawVideoAdLoad(wrap.apply(ad));
            }

            @Override
            public void onError(int code, String message) {
                // This path never consults the waterfall, so a draw caller that wants a fallback
                // must retry on its own, as AdPreloadManager does.
                listener.onError(code, message);
            }
        };
    }

    private static void next(AdInfo waterfall, String extraStr, int code, String message, BiConsumer<Integer, String> onError) {
        // Example: when waterfall is null, or reports that it is exhausted, the error goes to the
        // caller. Otherwise loadNextAd is called with the same extraStr, and the caller hears
        // nothing from this failure.
        if (waterfall != null && !waterfall.isExhausted()) {
            waterfall.loadNextAd(extraStr);
        } else {
            onError.accept(code, message);
        }
    }
}
