/* Stand-in for the gdt ad network SDK, which is not available here: see standin.StandIn. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import standin.StandIn;

/** A native ad, built with its content. App status: 0 not installed, 1 installed, 4 downloading, 8 downloaded, 16 failed. */
public class NativeUnifiedADData {

    public static class AppInfo {
        private final String appName;

        AppInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    private final String title;
    private final String iconUrl;
    private final String appName;
    private final boolean appAd;
    private final int adPatternType;
    private final int videoDuration;
    private int appStatus;
    private int progress;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    /** adPatternType 2 is a video ad; videoDuration in milliseconds. */
    public NativeUnifiedADData(String title, String iconUrl, String appName, boolean appAd, int adPatternType, int videoDuration) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appName = appName;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.videoDuration = videoDuration;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public AppInfo getAppMiitInfo() {
        return appAd ? new AppInfo(appName) : null;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /** Moves the app's status, as the device reports it, and tells the event listener. */
    public void changeAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        // Keeps only the listener; mediaView and option are ignored and nothing plays in the
        // MediaView, whereas the SDK plays the video inside it with those options.
        mediaListener = listener;
    }

    /**
     * The container on a window exposes the ad and plays a bound video. Clicks on either list are
     * reported; on an app ad a clickable view also downloads the app.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> creativeViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(clicked -> {
                click();
                if (appAd) {
                    download();
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(clicked -> click());
        }
        // Only loaded, start, pause, resume and completed are sent here; the SDK also reports
        // init, loading, ready and errors.
        new StandIn.Playback(container, videoDuration) {
            @Override
            protected void onShow() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }

            @Override
            protected void onStart() {
                if (mediaListener != null) {
                    mediaListener.onVideoLoaded(videoDuration);
                    mediaListener.onVideoStart();
                }
            }

            @Override
            protected void onPause() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            protected void onResume() {
                if (mediaListener != null) {
                    mediaListener.onVideoResume();
                }
            }

            @Override
            protected void onComplete() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }
        };
    }

    private void click() {
        if (eventListener != null) {
            eventListener.onADClicked();
        }
    }

    /** Downloads in two halves on the main looper, then reports the package downloaded. */
    private void download() {
        // Progress is faked: 4 at 0, at 50 after 500 ms, then 8 at 100 after 1000 ms, and never
        // installed; the SDK reports the real download.
        changeAppStatus(4, 0);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> changeAppStatus(4, 50), 500);
        handler.postDelayed(() -> changeAppStatus(8, 100), 1000);
    }

    /** Playback follows the container's window in the stand-in; there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
