/*
 * The contract that every network's draw-video ad is wrapped in, so that callers handle tt, gdt,
 * ks and adx ads alike. The loaders deliver an instance through UnionDrawVideoAdListener once the
 * network answers. The nested listeners carry render, show and click events, the custom download
 * prompt's buttons, and video playback progress back to the caller.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.adimpl.AdInfo;

/**
 * A draw-video (full-screen feed video) ad of any source.
 */
public interface UnionDrawVideoAd {

    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    void resume();

    /**
     * Render and exposure callbacks. The int type passed to onAdShow and onAdClick comes from the
     * implementing class.
     */
    interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClick(View view, int type);
    }

    /**
     * Matches the cancel and download buttons of UnionSDKDialog's confirmation dialog.
     */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    /**
     * Set up by LoadCallbacks.draw. A draw failure reaches onError directly with the network's
     * code and message, and the waterfall is not consulted.
     */
    interface UnionDrawVideoAdListener {
        void onDrawVideoAdLoad(UnionDrawVideoAd ad);

        void onError(int code, String message);
    }
}
