// Stand-in for the X5 (Tencent browser core) SDK's WebViewClient: the base class ad web view clients extend; the
// callers override none of its callbacks, so it holds none.
package com.tencent.smtt.sdk;

public class WebViewClient {
}
