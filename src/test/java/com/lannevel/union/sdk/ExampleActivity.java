/*
 * Builds a vertical container and starts the library, then runs three ad flows and the guard from
 * onCreate: a draw-video preload taken a second later, a splash waterfall whose view is added when
 * it loads, and an interaction waterfall that shows itself over the activity. The splash and
 * interaction waterfalls take their entries for their slot from the adx manager's setting and
 * start with loadNextAd. Results are logged under TAG, which UnionSdkExample prints.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.hz.AdAuthGuard;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.waterfall.InteractionWaterfallAd;
import com.lannevel.union.sdk.waterfall.SplashWaterfallAd;

/** An app's activity that uses the library: a draw-video ad, a splash ad, an interaction ad and the guard. */
public class ExampleActivity extends Activity {

    static final String TAG = "Example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library is started before any ad is requested.
        Setting.init(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);

        // Stocks a tt download-type feed ad so the draw waterfall has an ad to fill.
        TTAdSdk.DRAW_FEED_STOCK.put("draw-tt", new TTDrawFeedAd(this, "Game", "Play now", null, "查看详情", 15, TTAdConstant.INTERACTION_TYPE_DOWNLOAD));
        UnionAdSlot drawSlot = slot("draw");
        // Scene 1 gives the countdown and reward-description layout seen in DrawVideoAdTest.
        drawSlot.setScene(1);
        AdPreloadManager.getInstance().preloadDrawAdWf(drawSlot);
        // The user scrolls to the ad a second later; by then the preload has come back.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            UnionDrawVideoAd ad = AdPreloadManager.getInstance().getDrawAd("draw");
            Log.i(TAG, "draw ad: " + ad.getSource() + " " + ad.getTitle() + " cpm " + ad.getCpm());
            ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.i(TAG, "draw ad rendered");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.i(TAG, "draw ad render failed: " + msg);
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.i(TAG, "draw ad shown");
                }

                @Override
                public void onAdClick(View view, int type) {
                    Log.i(TAG, "draw ad clicked");
                }
            });
            // Added at full width and 1200 px tall, then render is called on the view already in
            // place.
            content.addView(ad.getDrawView(), new LinearLayout.LayoutParams(-1, 1200));
            ad.render();
        }, 1000);

        new SplashWaterfallAd(slot("splash"), AdTool.getAdTool().getAdxManager().getWaterfall("splash"), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                Log.i(TAG, "splash ad loaded");
                content.addView(ad.getSplashView());
            }

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "splash error " + code + ": " + message);
            }
        }, 3000).loadNextAd("");

        new InteractionWaterfallAd(slot("interaction"), AdTool.getAdTool().getAdxManager().getWaterfall("interaction"), new UnionInteractionAd.UnionInteractionAdListener() {
            @Override
            public void onInteractionAdLoad(UnionInteractionAd ad) {
                Log.i(TAG, "interaction ad loaded");
                // The loaded interaction ad is shown straight away over this activity, which shows
                // up as a dialog.
                ad.showInteractionAd(ExampleActivity.this);
            }

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "interaction error " + code + ": " + message);
            }
        }).loadNextAd("");

        // Stores the cpk only; in the tests' setup checkIntent still returns false, so this logs
        // "authorized: false".
        AdAuthGuard.initWithCpk("example-cpk");
        Log.i(TAG, "authorized: " + AdAuthGuard.checkIntent(new Intent(), "example", "t4"));
    }

    private static UnionAdSlot slot(String slotId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        return slot;
    }
}
