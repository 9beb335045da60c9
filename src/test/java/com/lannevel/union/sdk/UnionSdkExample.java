/*
 * Launches ExampleActivity and lets its flows play out, then prints how many ad views ended up in
 * the activity's container and whether a dialog is showing.
 */
package com.lannevel.union.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Starts ExampleActivity under Robolectric: mvn test -Dtest=UnionSdkExample */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkExample {

    @Test
    public void run() throws InterruptedException {
        // Sends Robolectric's log output to stdout so the example's Log.i lines are printed.
        ShadowLog.stream = System.out;
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // 100 rounds of 200 ms move the main looper about 20 seconds forward, past the draw ad's
        // one-second delay.
        for (int i = 0; i < 100; i++) {
            // The real sleep gives pool-thread work time to finish before the looper runs what it
            // posted back.
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        LinearLayout content = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("activity holds " + content.getChildCount() + " ad views");
        System.out.println("dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
    }
}
