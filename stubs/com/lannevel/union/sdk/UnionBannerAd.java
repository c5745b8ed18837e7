// Stand-in for the union ad SDK's UnionBannerAd: one banner ad as the app sees it, whatever platform filled it;
// the loaders only hand it over through its load listener.
package com.lannevel.union.sdk;

import java.util.List;

public interface UnionBannerAd {

    interface UnionBannerAdListener {
        void onError(int code, String message);

        void onLoad(List<UnionBannerAd> ads);
    }
}
