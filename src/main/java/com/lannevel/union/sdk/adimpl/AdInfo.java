/*
 * Per-ad data that reporting, the download dialog and the draw ad wrappers read. The constructor
 * fills in what the slot holds, and each draw loader then adds what the network ad reports.
 */
package com.lannevel.union.sdk.adimpl;

import com.lannevel.union.sdk.UnionAdSlot;

import java.util.UUID;

/**
 * The data of one loaded ad. The loaders fill it from the slot and the network's ad.
 */
public class AdInfo {

    public String id;
    public String title;
    public String source;
    /** The slot id. */
    public String posId;
    public String cpm;
    public String wfSort;
    public String appName;
    public String iconUrl;
    /** 1 for an app-download ad, 0 otherwise. */
    public int proType;
    /** Milliseconds. */
    public long validTime;
    /** Milliseconds. */
    public double duration;

    /** A new id and what the slot and its waterfall entry say of the ad. */
    public AdInfo(UnionAdSlot slot, String source) {
        // A fresh random id each time. The adx loader replaces it with the exchange ad's own id.
        this.id = UUID.randomUUID().toString();
        this.source = source;
        this.posId = slot.getSlotId();
        this.cpm = slot.getCpm();
        this.wfSort = slot.getWf_sort();
        // The slot's values are read at construction time, so the slot must still hold the entry
        // that produced this ad.
        this.validTime = slot.getValid_time();
    }
}
