/* Stand-in for the gdt ad network SDK, which is not available here: see standin.StandIn. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a native ad is bound to: on a window, the ad is exposed. */
public class NativeAdContainer extends FrameLayout {
    /**
     * Unlike the SDK's, no Context-only constructor.
     */
    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
