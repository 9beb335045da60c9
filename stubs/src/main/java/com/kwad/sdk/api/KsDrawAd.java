/* Stand-in for the ks ad network SDK, which is not available here: see standin.StandIn. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.StandIn;

/** A draw video ad, built with its content. */
public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final String title;
    private final long videoDuration;
    private TextView drawView;
    private AdInteractionListener listener;

    /** videoDuration in milliseconds. */
    public KsDrawAd(String title, long videoDuration) {
        this.title = title;
        this.videoDuration = videoDuration;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's view, made once: on a window it shows the ad and plays; a click is reported. */
    public View getDrawView(Context context) {
        if (drawView != null) {
            return drawView;
        }
        // In this stub the draw view is only a TextView showing the title, and the play events
        // come from a timer tied to the view being on a window, whereas the ks SDK's view plays
        // the ad's actual video.
        drawView = new TextView(context);
        drawView.setText(title);
        drawView.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        new StandIn.Playback(drawView, videoDuration) {
            @Override
            protected void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            protected void onStart() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            protected void onPause() {
                if (listener != null) {
                    listener.onVideoPlayPause();
                }
            }

            @Override
            protected void onResume() {
                if (listener != null) {
                    listener.onVideoPlayResume();
                }
            }

            @Override
            protected void onComplete() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        };
        return drawView;
    }
}
