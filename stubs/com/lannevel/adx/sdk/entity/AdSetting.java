// Stand-in for the Liquid ad SDK's AdSetting entity (the ad config, Gson shape data.as.wf.so): here only its
// waterfall layer So: the platform (id), its unit id (si), its place in the order (pos), how long a loaded ad
// stays valid (vt) and its price (cpm, as text).
package com.lannevel.adx.sdk.entity;

public class AdSetting {

    public static class Data {

        public static class As {

            public static class Wf {

                public static class So {

                    private String id;
                    private String si;
                    private int pos;
                    private int vt;
                    private String cpm;

                    public So(String id, String si, int pos, int vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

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
