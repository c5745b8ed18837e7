// Stand-in for the union ad SDK's UnionAdSlot: what one ad request of the app asks for (slot and platform unit
// ids, the app id on the platform, ad count, express size, orientation, slot and screen type, app/web info) and the
// waterfall layer it is sent for (cpm, wf sort/switch, valid and cache time, request/retry counts, force flag).
// The slot is made when the request starts, which is the fetch start the loaders measure from.
package com.lannevel.union.sdk;

public class UnionAdSlot {

    private long slotId;
    private String unitId;
    private String appId;
    private int adCount;
    private String appInfo;
    private String webInfo;
    private boolean plugin;
    private float expressViewWidth;
    private float expressViewHeight;
    private int template;
    private int orientation;
    private int slotType;
    private int screenType;
    private long cache_time;
    private int cpm;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private final long startFetchTime = System.currentTimeMillis();
    private int req_count;
    private int rty_cn;
    private boolean is_force;

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getWebInfo() {
        return webInfo;
    }

    public void setWebInfo(String webInfo) {
        this.webInfo = webInfo;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public long getCache_time() {
        return cache_time;
    }

    public int getCpm() {
        return cpm;
    }

    public void setCpm(int cpm) {
        this.cpm = cpm;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public long getStartFetchTime() {
        return startFetchTime;
    }

    public int getReq_count() {
        return req_count;
    }

    public void setReq_count(int req_count) {
        this.req_count = req_count;
    }

    public int getRty_cn() {
        return rty_cn;
    }

    public void setRty_cn(int rty_cn) {
        this.rty_cn = rty_cn;
    }

    public boolean isIs_force() {
        return is_force;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }
}
