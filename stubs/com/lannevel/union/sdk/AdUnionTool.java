// Stand-in for the union ad SDK's AdUnionTool: the union layer's entry point. It runs on the Liquid SDK's start
// (AdTool.initialize): its context is AdTool's, and with no config server each platform knows the host app by its
// package name and the platform's name, which is the app id it gives.
package com.lannevel.union.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.AdTool;

public class AdUnionTool {

    private static final AdUnionTool adUnionTool = new AdUnionTool();

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return adUnionTool;
    }

    public Context getContext() {
        return AdTool.getAdTool().getContext();
    }

    /** The host app's id on platform ("gdt", "tt", "ks", …): package.platform; empty before AdTool is initialized. */
    public String getAppId(String platform) {
        Context context = getContext();
        return context == null ? "" : context.getPackageName() + "." + platform;
    }
}
