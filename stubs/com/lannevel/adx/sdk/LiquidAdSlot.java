// Stand-in for the Liquid ad SDK's LiquidAdSlot: what one ad request asks for (slot id; the app/web info, plugin
// flag and orientation it is given are not kept) plus the waterfall settings of the layer it belongs to (cpm, wf
// sort/switch, valid and cache time, source). The adx manager answers from these.
package com.lannevel.adx.sdk;

public class LiquidAdSlot {

    long slotId;
    long cacheTime;
    int cpm;
    String wfSort;
    long validTime;
    String wfSwitch;
    String source;

    private LiquidAdSlot() {
    }

    public void setCache_time(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCpm(int cpm) {
        this.cpm = cpm;
    }

    public void setWf_sort(String wfSort) {
        this.wfSort = wfSort;
    }

    public void setValid_time(long validTime) {
        this.validTime = validTime;
    }

    public void setWf_switch(String wfSwitch) {
        this.wfSwitch = wfSwitch;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public static class Builder {
        private final LiquidAdSlot slot = new LiquidAdSlot();

        public Builder setSlotId(long slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAppInfo(String appInfo) {
            return this;
        }

        public Builder setWebInfo(String webInfo) {
            return this;
        }

        public Builder setPlugin(boolean plugin) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public LiquidAdSlot build() {
            return slot;
        }
    }
}
