// Stand-in for the Liquid ad SDK's AdSetting entity (the ad config, Gson shape): data.as.wf.so is the waterfall,
// one So per layer: the platform (id), its unit id (si), its place in the order (pos), how long a loaded ad stays
// valid (vt) and its price (cpm, as text).
package com.lannevel.adx.sdk.entity;

import java.util.List;

public class AdSetting {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private As as;

        public As getAs() {
            return as;
        }

        public static class As {

            private Wf wf;

            public Wf getWf() {
                return wf;
            }

            public static class Wf {

                private List<So> so;

                public List<So> getSo() {
                    return so;
                }

                public static class So {

                    private String id;
                    private String si;
                    private int pos;
                    private int vt;
                    private String cpm;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public int getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
