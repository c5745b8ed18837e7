// Stand-in for the Liquid ad SDK's AdxHelper: here only its ConfigBack, the callback the host app hands to
// AdTool.initialize; it is told on the main thread once the SDK is ready.
package com.lannevel.adx.sdk.ad;

public class AdxHelper {

    public interface ConfigBack {
        void onConfigBack();
    }
}
