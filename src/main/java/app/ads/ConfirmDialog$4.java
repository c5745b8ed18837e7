package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

public final class ConfirmDialog$4 implements View.OnClickListener {
    final Dialog val$dialog;
    final Context val$appContext;
    final String val$packageName;
    final AdItem.Bid val$bid;
    final String val$url;
    final int val$messageResId;
    public ConfirmDialog$4(Dialog dialog, Context appContext,
                        String packageName, AdItem.Bid bid, String url, int messageResId) {
        val$dialog = dialog;
        val$appContext = appContext;
        val$packageName = packageName;
        val$bid = bid;
        val$url = url;
        val$messageResId = messageResId;
    }

    @Override
    public void onClick(View v) {
        val$dialog.dismiss(); // 移除
        // Install state is checked at click time, not when the dialog was built.
        final boolean installFlag = AppInstallUtil.isInstalled(val$appContext, val$packageName);
        // Reports the jump with 1 when the package is installed and -1 when it is not.
        LiquidAdTracker.jump(val$bid, "", val$url, 0L, installFlag ? 1 : -1);
        if (installFlag) {
            // 已安装
            Intent launchIntent;
            // With no url the package's launch intent is used; otherwise the url is opened with a
            // VIEW intent.
            if (TextUtils.isEmpty(val$url)) {
                launchIntent = val$appContext.getPackageManager().getLaunchIntentForPackage(val$packageName);
            } else {
                launchIntent = new Intent();
                launchIntent.setAction("android.intent.action.VIEW");
                launchIntent.setData(Uri.parse(val$url));
            }
            // A package without a launcher activity has no launch intent, so there is nothing to open.
            if (launchIntent == null) {
                return;
            }
            launchIntent.putExtra("com.morgoo.droidplugin_Shake_Off", "com.morgoo.droidplugin_The_Shackles");
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(val$appContext instanceof Activity)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                val$appContext.startActivity(launchIntent);
            } else {
                val$appContext.startActivity(launchIntent);
            }
        } else {
            // When the app is not installed, only a short message from messageResId is shown.
            Toast.makeText(val$appContext, val$appContext.getText(val$messageResId), Toast.LENGTH_SHORT).show();
        }
    }
}
