/*
 * A splash ad that hands its network view to the caller to place on screen.
 */
package com.lannevel.union.sdk;

import android.view.View;

public interface UnionSplashAd {

    /**
     * LoadCallbacks implements this with the network ad's getView.
     */
    View getSplashView();

    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
