/* Stand-in for the adx exchange SDK, which is not available here: see standin.StandIn. */
package com.lannevel.adx.sdk;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandIn;

/** Answers from the setting, and serves the exchange's own draw ads from stock. */
public final class AdxManager {
    public static final StandIn.Stock<LiquidDrawVideoAd> DRAW_STOCK = new StandIn.Stock<>();
    private final AdSetting.Data data;

    AdxManager(String setting) {
        AdSetting parsed = setting == null ? null : new Gson().fromJson(setting, AdSetting.class);
        data = parsed == null || parsed.data == null ? new AdSetting.Data() : parsed.data;
    }

    public String getBp() {
        return data.bp;
    }

    public String getAppId(String source) {
        return data.apps == null ? null : data.apps.get(source);
    }

    public String getAdUnitId(String slotId, String source) {
        AdSetting.Data.As slot = slot(slotId);
        Map<String, String> units = slot == null ? null : slot.units;
        return units == null ? null : units.get(source);
    }

    /** The slot's waterfall entries in order, in a new list that the caller may use up. */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        AdSetting.Data.As slot = slot(slotId);
        if (slot == null || slot.wf == null || slot.wf.so == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(slot.wf.so);
    }

    public void loadDrawAd(String unitId, StandIn.Listener<LiquidDrawVideoAd> listener) {
        DRAW_STOCK.serve(unitId, listener);
    }

    private AdSetting.Data.As slot(String slotId) {
        if (data.as == null) {
            return null;
        }
        for (AdSetting.Data.As slot : data.as) {
            if (slotId != null && slotId.equals(slot.id)) {
                return slot;
            }
        }
        return null;
    }
}
