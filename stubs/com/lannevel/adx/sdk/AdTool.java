// Stand-in for the Liquid ad SDK's AdTool: the SDK entry point. The Builder takes the host app's settings (it keeps
// the context and the report engine), initialize keeps the built tool as the one getAdTool() answers, and the tool
// holds the context, the report engine the host gave and the adx manager that loads ads. No config is fetched (no
// network).
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public class AdTool {

    private static volatile AdTool adTool;

    private Context context;
    private ReportEngine reportEngine;
    private final AdxManager adxManager = new AdxManager();

    private AdTool() {
    }

    /** Keeps the built tool for getAdTool(), starts tracking the front activity and tells configBack on the main thread. */
    public static void initialize(AdTool tool, final AdxHelper.ConfigBack configBack) {
        adTool = tool;
        // The union layer sits on this SDK: its activity tracking starts with it.
        UnionActivityUtils.getInstance();
        if (configBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    configBack.onConfigBack();
                }
            });
        }
    }

    /** The initialized tool; before initialize an empty one (no context, no report engine). */
    public static AdTool getAdTool() {
        if (adTool == null) {
            synchronized (AdTool.class) {
                if (adTool == null) {
                    adTool = new AdTool();
                }
            }
        }
        return adTool;
    }

    public Context getContext() {
        return context;
    }

    public ReportEngine getReportEngine() {
        return reportEngine;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public static class Builder {
        private final AdTool tool = new AdTool();

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setContext(Context context) {
            tool.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            return this;
        }

        public Builder setReportEngine(ReportEngine reportEngine) {
            tool.reportEngine = reportEngine;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            return this;
        }

        public AdTool build() {
            return tool;
        }
    }
}
