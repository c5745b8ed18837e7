/*
 * Web view client base that adds a global enabled switch and a per-instance ready flag.
 */
package app.ads;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * 广告webview基类
 */
public class AdWebViewClient extends WebViewClient {
    public static boolean enabled = true;

    public boolean ready;
}
