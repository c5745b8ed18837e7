// Stand-in for the union ad SDK's UnionRewardAdCountUtils: counts the reward ads handed to the app, per day, in
// SharedPreferences (none are counted before AdTool has a context).
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevel.adx.sdk.AdTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UnionRewardAdCountUtils {

    private static final String FILE_NAME = "union_reward_ad_count";

    private UnionRewardAdCountUtils() {
    }

    public static synchronized void addRewardAdCount() {
        Context context = AdTool.getAdTool().getContext();
        if (context == null) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(day, preferences.getInt(day, 0) + 1).apply();
    }
}
