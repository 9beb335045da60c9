/* Stand-in for the adx exchange SDK, which is not available here: see standin.StandIn. */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannevel.adx.sdk.tracker.report.EventReporter;

import java.util.Collections;

/** The exchange's own draw video ad, built with its content; it reports its own video events. */
public class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }

    private final String id;
    private final String title;
    private final double duration;
    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = () -> report("adx_video_complete");
    private InteractionListener listener;

    /** duration in seconds. */
    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        view = new TextView(context);
        view.setText(title);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    /** Starts the video; it completes when its duration has run. */
    public void startVideo() {
        report("adx_video_start");
        handler.postDelayed(complete, (long) (duration * 1000));
    }

    public void destroy() {
        handler.removeCallbacks(complete);
        listener = null;
    }

    private void report(String event) {
        EventReporter.report(event, Collections.singletonMap("id", id));
    }
}
