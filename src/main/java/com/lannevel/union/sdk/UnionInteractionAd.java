/*
 * A pop-up or full-screen ad that the caller shows on an activity of its choice once loading
 * succeeds.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

public interface UnionInteractionAd {

    /**
     * LoadCallbacks builds this from the network ad's show method reference, so the call goes
     * straight to that network.
     */
    void showInteractionAd(Activity activity);

    interface UnionInteractionAdListener {
        void onInteractionAdLoad(UnionInteractionAd ad);

        void onError(int code, String message);
    }
}
