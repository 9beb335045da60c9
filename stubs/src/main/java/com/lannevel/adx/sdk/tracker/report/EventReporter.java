/* Stand-in for the adx exchange SDK, which is not available here: see standin.StandIn. */
package com.lannevel.adx.sdk.tracker.report;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.Map;

/** Takes the reports of ad events; the stand-in logs each under the tag "UAD_REPORT". */
public final class EventReporter {
    public static final String TAG = "UAD_REPORT";

    public static void report(String event, Map<String, Object> values) {
        BLogger.d(TAG, event + " " + values);
    }
}
