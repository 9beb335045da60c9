/*
 * Sends named ad events to the exchange SDK's EventReporter as ordered key-value maps. Each ad
 * event starts from values, which copies AdInfo's identity fields, and some events then add their
 * own fields. The video error and load events build their maps from the given arguments instead.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.EventReporter;
import com.lannevel.union.sdk.adimpl.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports ad events to the exchange SDK's reporter: each report holds the event's name, the ad's
 * posId, source, id, cpm and wfSort when there is an ad, and the event's own values.
 */
public final class AdEvents {

    public static void onAdShow(AdInfo adInfo) {
        EventReporter.report("ad_show", values(adInfo));
    }

    public static void onAdExposed(AdInfo adInfo) {
        EventReporter.report("ad_exposed", values(adInfo));
    }

    public static void onAdClick(AdInfo adInfo) {
        EventReporter.report("ad_click", values(adInfo));
    }

    public static void onVideoComplete(AdInfo adInfo) {
        EventReporter.report("video_complete", values(adInfo));
    }

    public static void onDownloadStart(AdInfo adInfo) {
        EventReporter.report("download_start", values(adInfo));
    }

    public static void onDownloadFinish(AdInfo adInfo) {
        EventReporter.report("download_finish", values(adInfo));
    }

    public static void onVideoPause(AdInfo adInfo, long playedMs) {
        // values returns a new map on each call, so adding playedMs does not affect other reports.
        Map<String, Object> values = values(adInfo);
        values.put("playedMs", playedMs);
        EventReporter.report("video_pause", values);
    }

    /**
     * Takes the ids directly because the caller may have no AdInfo for a failed video.
     */
    public static void onVideoError(String posId, String source, int code, String msg) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("posId", posId);
        values.put("source", source);
        values.put("code", code);
        values.put("msg", msg);
        EventReporter.report("video_error", values);
    }

    public static void loadNextAd(String cpk) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("cpk", cpk);
        // The cpk value is sent under the event name "load".
        EventReporter.report("load", values);
    }

    /**
     * A LinkedHashMap keeps keys in insertion order. A null adInfo gives an empty map, so the
     * report then carries only the fields the event adds.
     */
    private static Map<String, Object> values(AdInfo adInfo) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (adInfo != null) {
            values.put("posId", adInfo.posId);
            values.put("source", adInfo.source);
            values.put("id", adInfo.id);
            values.put("cpm", adInfo.cpm);
            values.put("wfSort", adInfo.wfSort);
        }
        return values;
    }
}
