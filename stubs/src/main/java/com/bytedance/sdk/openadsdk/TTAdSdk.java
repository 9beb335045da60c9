/* Stand-in for the tt ad network SDK, which is not available here: see standin.StandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandIn;

/** The tt network's requests: splash and interaction ads fill, draw ads come from stock. */
public final class TTAdSdk {
    public static final StandIn.Stock<TTDrawFeedAd> DRAW_FEED_STOCK = new StandIn.Stock<>();
    public static final StandIn.Stock<TTNativeExpressAd> EXPRESS_DRAW_STOCK = new StandIn.Stock<>();

    /**
     * timeoutMs is dropped here; the SDK ends the splash load after that time.
     */
    public static void loadSplashAd(Context context, String appId, String unitId, long timeoutMs, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "tt", "splash", appId, unitId, listener);
    }

    public static void loadInteractionAd(Context context, String appId, String unitId, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "tt", "interaction", appId, unitId, listener);
    }

    public static void loadFullScreenVideoAd(Context context, String appId, String unitId, StandIn.Listener<StandIn.PlainAd> listener) {
        StandIn.request(context, "tt", "full screen video", appId, unitId, listener);
    }

    public static void loadDrawFeedAd(String appId, String unitId, StandIn.Listener<TTDrawFeedAd> listener) {
        DRAW_FEED_STOCK.serve(unitId, listener);
    }

    public static void loadExpressDrawFeedAd(String appId, String unitId, StandIn.Listener<TTNativeExpressAd> listener) {
        EXPRESS_DRAW_STOCK.serve(unitId, listener);
    }

    /** Downloads an app ad's package: writes the file, reports it active, then finished. */
    static void download(Context context, String appName, TTAppDownloadListener listener) {
        // Writes a short text, not the real package the SDK fetches, and reports active at 0 bytes
        // then finished, with no progress between.
        File file = new File(context.getCacheDir(), "tt_" + Integer.toHexString(appName.hashCode()) + ".apk");
        byte[] data = ("apk of " + appName).getBytes();
        try (FileOutputStream out = new FileOutputStream(file)) {
            listener.onDownloadActive(data.length, 0, file.getPath(), appName);
            out.write(data);
        } catch (IOException e) {
            Log.d("TTAdSdk", "download failed", e);
            listener.onDownloadFailed(data.length, 0, file.getPath(), appName);
            return;
        }
        listener.onDownloadFinished(data.length, file.getPath(), appName);
    }
}
