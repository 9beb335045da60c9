/*
 * Stand-in, not a real ad network: the plumbing that the ad network stand-ins in stubs/ (tt, gdt,
 * ks, vv, noah, ssp and the adx exchange) share. No network is reached: a request answers on the
 * main looper, draw ads come from a stock that the caller fills, and an ad's video plays while its
 * view is on a window.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class StandIn {

    public interface Listener<T> {
        void onLoad(T ad);

        void onError(int code, String message);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A splash or interaction request fills whenever the unit id is not empty, with a view that
     * names the network, the format, the unit id and the app id.
     */
    public static void request(Context context, String network, String format, String appId, String unitId, Listener<PlainAd> listener) {
        post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onError(40001, network + " " + format + ": empty unit id");
            } else {
                listener.onLoad(new PlainAd(context, network + " " + format + " " + unitId + " app " + appId));
            }
        });
    }

    public static final class PlainAd {
        private final TextView view;

        PlainAd(Context context, String text) {
            view = new TextView(context);
            view.setText(text);
        }

        public View getView() {
            return view;
        }

        /** Shows the ad in a dialog over the activity. */
        public void show(Activity activity) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /** Draw ads put in stock by unit id, each served once, in the order they were put. */
    public static final class Stock<T> {
        private final Map<String, Deque<T>> ads = new HashMap<>();

        public synchronized void put(String unitId, T ad) {
            ads.computeIfAbsent(unitId, key -> new ArrayDeque<>()).add(ad);
        }

        private synchronized T take(String unitId) {
            Deque<T> queue = ads.get(unitId);
            return queue == null ? null : queue.poll();
        }

        public void serve(String unitId, Listener<T> listener) {
            post(() -> {
                T ad = take(unitId);
                if (ad == null) {
                    listener.onError(20001, "no fill for " + unitId);
                } else {
                    listener.onLoad(ad);
                }
            });
        }
    }

    /**
     * Plays a video of the given length while the view is on a window: the first attach shows the
     * ad and starts the video, a detach pauses it, a later attach resumes it, and the main looper
     * completes it when its time has run.
     */
    public abstract static class Playback implements View.OnAttachStateChangeListener, Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long left;
        private long startedAt;
        private boolean started;

        protected Playback(View view, long durationMs) {
            left = durationMs;
            view.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            if (left <= 0) {
                return;
            }
            startedAt = SystemClock.uptimeMillis();
            if (started) {
                onResume();
            } else {
                started = true;
                onShow();
                onStart();
            }
            handler.postDelayed(this, left);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            if (left <= 0 || !started) {
                return;
            }
            handler.removeCallbacks(this);
            left -= SystemClock.uptimeMillis() - startedAt;
            onPause();
        }

        @Override
        public void run() {
            left = 0;
            onComplete();
        }

        protected abstract void onShow();

        protected abstract void onStart();

        protected abstract void onPause();

        protected abstract void onResume();

        protected abstract void onComplete();
    }
}
