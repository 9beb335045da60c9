/* Stand-in for the tt ad network SDK, which is not available here: see standin.StandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** A draw (full-screen feed) video ad, built with its content. */
public class TTDrawFeedAd implements TTFeedAd {
    private final Context context;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String buttonText;
    private final double videoDuration;
    private final int interactionType;
    private TextView adView;
    private TTNativeAd.AdInteractionListener interactionListener;
    private TTFeedAd.VideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    /** videoDuration in seconds; interactionType one of TTAdConstant's. */
    public TTDrawFeedAd(Context context, String title, String description, String iconUrl, String buttonText, double videoDuration, int interactionType) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.buttonText = buttonText;
        this.videoDuration = videoDuration;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public TTImage getIcon() {
        return iconUrl == null ? null : new TTImage(iconUrl);
    }

    /** The stand-in has no cover image and no logo. */
    public TTImage getVideoCoverImage() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /** Playback follows the view's window in the stand-in; there is nothing to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** The video's view: on a window it shows the ad and plays its video. */
    public View getAdView() {
        if (adView != null) {
            return adView;
        }
        adView = new TextView(context);
        adView.setText(title);
        // Only show, start, pause, resume and complete are sent here; the SDK also reports
        // progress through onProgressUpdate and failures through onVideoError.
        new StandIn.Playback(adView, (long) (videoDuration * 1000)) {
            @Override
            protected void onShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(TTDrawFeedAd.this);
                }
            }

            @Override
            protected void onStart() {
                if (videoListener != null) {
                    videoListener.onVideoLoad(TTDrawFeedAd.this);
                    videoListener.onVideoAdStartPlay(TTDrawFeedAd.this);
                }
            }

            @Override
            protected void onPause() {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused(TTDrawFeedAd.this);
                }
            }

            @Override
            protected void onResume() {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay(TTDrawFeedAd.this);
                }
            }

            @Override
            protected void onComplete() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete(TTDrawFeedAd.this);
                }
            }
        };
        return adView;
    }

    /** A click on any of the views opens the ad; on an app ad it also downloads the app. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeAd.AdInteractionListener listener) {
        interactionListener = listener;
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            // Every view, clickable or creative, reports onAdCreativeClick here and the container
            // is unused; the SDK reports clicks on clickViews through onAdClicked and only those
            // on creativeViews through onAdCreativeClick.
            view.setOnClickListener(clicked -> {
                if (interactionListener != null) {
                    interactionListener.onAdCreativeClick(clicked, this);
                }
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD && downloadListener != null) {
                    TTAdSdk.download(context, title, downloadListener);
                }
            });
        }
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        interactionListener = null;
        videoListener = null;
        downloadListener = null;
    }
}
