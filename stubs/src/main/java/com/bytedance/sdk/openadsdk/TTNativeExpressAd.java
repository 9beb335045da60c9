/* Stand-in for the tt ad network SDK, which is not available here: see standin.StandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.StandIn;

/** An express (SDK-rendered) draw video ad, built with its content. */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final String title;
    private final double videoDuration;
    private final int interactionType;
    private final TextView view;
    private boolean destroyed;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    /** videoDuration in seconds; interactionType one of TTAdConstant's. */
    public TTNativeExpressAd(Context context, String title, double videoDuration, int interactionType) {
        this.title = title;
        this.videoDuration = videoDuration;
        this.interactionType = interactionType;
        view = new TextView(context);
        view.setText(title);
        view.setOnClickListener(clicked -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(clicked, interactionType);
            }
            if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD && downloadListener != null) {
                TTAdSdk.download(context, title, downloadListener);
            }
        });
        // onProgressUpdate and onVideoError are never sent here, unlike the SDK, which reports
        // playback progress.
        new StandIn.Playback(view, (long) (videoDuration * 1000)) {
            @Override
            protected void onShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(view, interactionType);
                }
            }

            @Override
            protected void onStart() {
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            protected void onPause() {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            protected void onResume() {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            protected void onComplete() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }
        };
    }

    public String getTitle() {
        return title;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** Reports the rendered view, or a failure once the ad is destroyed. */
    public void render() {
        // Answers within the call with the TextView's current size, which is 0 by 0 before layout;
        // the SDK renders the ad and reports its rendered size later.
        if (interactionListener == null) {
            return;
        }
        if (destroyed) {
            interactionListener.onRenderFail(view, "ad destroyed: " + title, 40002);
        } else {
            interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    /** Playback follows the view's window in the stand-in; there is nothing to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        // Only marks the ad so a later render fails; listeners, clicks and playback keep working
        // here, whereas the SDK releases the ad.
        destroyed = true;
    }
}
