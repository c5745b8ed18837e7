package app.ads;

import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.AdTool;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of one loaded ad: the slot and unit it was loaded for, what its SDK object tells (id, title,
 * description, price, video length) and the request and waterfall settings the loader copies from the slot.
 * The reporters send these fields with every event.
 */
public class AdInfo {

    private final long slotId;
    private String unitId;
    private String platform = "";
    private String id;
    private String title = "";
    private String description = "";
    private String cpm = "";
    private String wfSort;
    private String wfSwitch;
    // 有效期（秒），0 为不限
    private long validTime;
    private long fetchDuration;
    private int reqCount;
    private int retryCount;
    private boolean forceFlag;
    private String requestTag;
    private String source;
    private String adType;
    private String reportTag;
    private String appInfo;
    private String webInfo;
    private int template;
    private float expressViewWidth;
    private float expressViewHeight;
    // 1 为全屏展示
    private int displayType;
    private long cacheTime;
    // 视频时长（毫秒）
    private long videoDuration;
    private final long biddingId;
    /**
     * Set when the object is built, that is, when the ad came in. isDeliverable counts the valid
     * time from here.
     */
    private final long loadTime = System.currentTimeMillis();
    private String cacheKey;
    // 下载类广告所推广应用的包名
    private String packageName;

    public AdInfo(long slotId, String unitId) {
        this.slotId = slotId;
        this.unitId = unitId;
        // The ad id starts as the unit id. The ks and ssp factories replace it with the SDK's own
        // id.
        this.id = unitId;
        // The bidding slot of the adx side when this ad came in.
        this.biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
    }

    private static AdInfo of(long slotId, String unitId, String platform, int ecpm) {
        AdInfo adInfo = new AdInfo(slotId, unitId);
        adInfo.platform = platform;
        // The ecpm is kept as text, the form in which the reporters send it.
        adInfo.cpm = String.valueOf(ecpm);
        return adInfo;
    }

    public static AdInfo create(long slotId, String unitId, NativeUnifiedADData ad) {
        return of(slotId, unitId, "gdt", ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, NativeExpressADView ad) {
        return of(slotId, unitId, "gdt", ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, UnifiedInterstitialAD ad, boolean fullScreen) {
        AdInfo adInfo = of(slotId, unitId, "gdt", ad.getECPM());
        // 1 for full screen and 0 otherwise, the same meaning as displayType.
        adInfo.displayType = fullScreen ? 1 : 0;
        return adInfo;
    }

    public static AdInfo create(long slotId, String unitId, RewardVideoAD ad) {
        return of(slotId, unitId, "gdt", ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, ExpressInterstitialAD ad) {
        return of(slotId, unitId, "gdt", ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, ExpressRewardVideoAD ad) {
        return of(slotId, unitId, "gdt", ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, SplashAD ad) {
        return of(slotId, unitId, "gdt", ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, KsFeedAd ad) {
        return ofKs(slotId, unitId, ad.getPosId(), ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, KsFullScreenVideoAd ad) {
        return ofKs(slotId, unitId, ad.getPosId(), ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, KsRewardVideoAd ad) {
        return ofKs(slotId, unitId, ad.getPosId(), ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, KsSplashScreenAd ad) {
        return ofKs(slotId, unitId, ad.getPosId(), ad.getECPM());
    }

    public static AdInfo create(long slotId, String unitId, int displayType, KsDrawAd ad) {
        AdInfo adInfo = ofKs(slotId, unitId, ad.getPosId(), ad.getECPM());
        adInfo.displayType = displayType;
        return adInfo;
    }

    private static AdInfo ofKs(long slotId, String unitId, long posId, int ecpm) {
        AdInfo adInfo = of(slotId, unitId, "ks", ecpm);
        adInfo.id = String.valueOf(posId);
        return adInfo;
    }

    /**
     * The tt factories set no cpm, so it stays the empty string for these ads.
     */
    public static AdInfo fromExpressAd(long slotId, String unitId, int displayType, TTNativeExpressAd ad) {
        AdInfo adInfo = new AdInfo(slotId, unitId);
        adInfo.platform = "tt";
        adInfo.displayType = displayType;
        return adInfo;
    }

    public static AdInfo fromFeedAd(long slotId, String unitId, TTFeedAd ad) {
        AdInfo adInfo = new AdInfo(slotId, unitId);
        adInfo.platform = "tt";
        adInfo.title = ad.getTitle();
        adInfo.description = ad.getDescription();
        // Seconds to milliseconds, with the cast dropping any fraction of a millisecond. For
        // example, 12.5 gives 12500.
        adInfo.videoDuration = (long) (ad.getVideoDuration() * 1000);
        return adInfo;
    }

    public static AdInfo fromDrawFeedAd(long slotId, String unitId, TTDrawFeedAd ad) {
        // A TTDrawFeedAd is taken as a TTFeedAd, so it gets the same title, description and
        // duration.
        return fromFeedAd(slotId, unitId, ad);
    }

    public static AdInfo fromFullScreenVideoAd(long slotId, String unitId, TTFullScreenVideoAd ad) {
        AdInfo adInfo = new AdInfo(slotId, unitId);
        adInfo.platform = "tt";
        return adInfo;
    }

    public static AdInfo fromRewardVideoAd(long slotId, String unitId, TTRewardVideoAd ad) {
        AdInfo adInfo = new AdInfo(slotId, unitId);
        adInfo.platform = "tt";
        return adInfo;
    }

    public static AdInfo fromSplashAd(long slotId, String unitId, TTSplashAd ad) {
        AdInfo adInfo = new AdInfo(slotId, unitId);
        adInfo.platform = "tt";
        return adInfo;
    }

    public static AdInfo fromNative(long slotId, String unitId, NativeResponse ad) {
        // ssp ads take their id from the ad place, not from the unit.
        AdInfo adInfo = of(slotId, unitId, "ssp", ad.getECPM());
        adInfo.id = ad.getAdPlaceId();
        return adInfo;
    }

    public static AdInfo fromRewardVideo(long slotId, String unitId, RewardVideoAd ad) {
        AdInfo adInfo = of(slotId, unitId, "ssp", ad.getECPM());
        adInfo.id = ad.getAdPlaceId();
        // This is the only place a package name is set, so only these reward videos can report
        // isInstallable() true.
        adInfo.packageName = ad.getAppPackage();
        return adInfo;
    }

    /**
     * The fields the reporters send with an event of this ad.
     */
    Map<String, Object> toReport() {
        // A new map on every call, so callers may add their own fields (platform, duration) to it.
        // Title, description and package name are not among the fields sent.
        Map<String, Object> data = new HashMap<>();
        data.put("slot_id", slotId);
        data.put("unit_id", unitId);
        data.put("platform", platform);
        data.put("ad_id", id);
        data.put("cpm", cpm);
        data.put("wf_sort", wfSort);
        data.put("wf_switch", wfSwitch);
        data.put("valid_time", validTime);
        data.put("fetch_duration", fetchDuration);
        data.put("req_count", reqCount);
        data.put("retry_count", retryCount);
        data.put("force", forceFlag);
        data.put("request_tag", requestTag);
        data.put("source", source);
        data.put("ad_type", adType);
        data.put("report_tag", reportTag);
        data.put("app_info", appInfo);
        data.put("web_info", webInfo);
        data.put("template", template);
        data.put("express_width", expressViewWidth);
        data.put("express_height", expressViewHeight);
        data.put("display_type", displayType);
        data.put("cache_time", cacheTime);
        data.put("video_duration", videoDuration);
        data.put("bidding_id", biddingId);
        return data;
    }

    /**
     * The key this ad is kept under while its click waits for a result (install, return): slot and ad id. The
     * ad holds its key, so the weak-keyed caches keep it until it is released.
     */
    public String getCacheKey() {
        if (cacheKey == null) {
            // Built once from the id at that moment. For example, slot 1001 with id "abc" gives
            // "1001_abc", and an ad with an empty id gives "1001_".
            cacheKey = slotId + "_" + id;
        }
        return cacheKey;
    }

    /**
     * True while the ad is inside its valid time, counted from its load; a valid time of 0 never runs out.
     */
    public boolean isDeliverable() {
        // validTime is in seconds and the clock in milliseconds. A validTime of 1800 keeps the ad
        // deliverable for 1,800,000 ms after load, and a negative one counts as unlimited like 0.
        return validTime <= 0 || System.currentTimeMillis() - loadTime <= validTime * 1000;
    }

    /**
     * True for an app-download ad: its click may lead to an install of the app it offers.
     */
    public boolean isInstallable() {
        return !TextUtils.isEmpty(packageName);
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * One line telling the ad: platform, slot/unit, price and, when the SDK gave them, its title and description.
     */
    public String getDescription() {
        // For example, "gdt 1001/u1 cpm=350 Title Desc". The title and description are left out
        // when empty.
        StringBuilder sb = new StringBuilder(platform).append(' ').append(slotId).append('/').append(unitId)
                .append(" cpm=").append(cpm);
        if (!TextUtils.isEmpty(title)) {
            sb.append(' ').append(title);
        }
        if (!TextUtils.isEmpty(description)) {
            sb.append(' ').append(description);
        }
        return sb.toString();
    }

    public long getSlotId() {
        return slotId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCpm() {
        return cpm;
    }

    /**
     * Stored as text, like the ecpm a factory sets.
     */
    public void setCpm(int cpm) {
        this.cpm = String.valueOf(cpm);
    }

    public void setWfSort(String wfSort) {
        this.wfSort = wfSort;
    }

    public void setWfSwitch(String wfSwitch) {
        this.wfSwitch = wfSwitch;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setFetchDuration(long fetchDuration) {
        this.fetchDuration = fetchDuration;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setForceFlag(boolean forceFlag) {
        this.forceFlag = forceFlag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setWebInfo(String webInfo) {
        this.webInfo = webInfo;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setExpressViewWidth(float expressViewWidth) {
        this.expressViewWidth = expressViewWidth;
    }

    public void setExpressViewHeight(float expressViewHeight) {
        this.expressViewHeight = expressViewHeight;
    }

    public int getDisplayType() {
        return displayType;
    }

    // 广告位的屏幕类型即展示方式
    public void setScreenType(int screenType) {
        this.displayType = screenType;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public long getBiddingId() {
        return biddingId;
    }
}
