/* Stand-in for the adx exchange SDK, which is not available here: see standin.StandIn. */
package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

/**
 * The setting JSON: {"data": {"bp": list, "apps": {source: app id},
 * "as": [{"id": slot id, "units": {source: unit id}, "wf": {"so": [entry, ...]}}]}}.
 */
public class AdSetting {
    public Data data;

    public static class Data {
        public String bp;
        public Map<String, String> apps;
        public List<As> as;

        public static class As {
            public String id;
            public Map<String, String> units;
            public Wf wf;

            public static class Wf {
                public List<So> so;

                /** One waterfall entry: source id, unit id (si), position, valid time in ms, cpm, slot type. */
                public static class So {
                    private String id;
                    private String si;
                    private int pos;
                    private long vt;
                    private String cpm;
                    private int st;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }

                    public int getSt() {
                        return st;
                    }
                }
            }
        }
    }
}
