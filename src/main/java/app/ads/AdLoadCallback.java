package app.ads;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * What a loader tells the waterfall it loads for: a failed layer asks for the next one, a placeholder asks for a
 * fill from another platform, a load that succeeded waits for the others of its round.
 */
public interface AdLoadCallback {

    // 当前层失败，加载下一层
    void loadNext(String reqID);

    // 用另一平台补余
    void loadFallback(String extraPlatform, String extraId);

    // adx 返回的备选平台列表及其广告
    void onRewardVerify(List<String> rewards, UnionRewardVideoAd bean);

    // 没有可再加载的层
    boolean isExhausted();

    // 加载成功，等待本轮其他请求
    void awaitCacheReady();

    /**
     * AdxAdLoader calls this right after onRewardVerify, passing the adx reply's extra info as
     * reqID.
     */
    void loadNextAsyncRetry(String reqID);
}
