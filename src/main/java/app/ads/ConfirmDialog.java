/*
 * Builds modal two-button dialogs and supplies click listeners for ad flows. showConfirmDialog
 * inflates the confirm layout, fills in the hint and button labels, and wires each button to
 * dismiss the dialog before notifying the optional ConfirmCallback. DismissClickListener and
 * OpenAppClickListener each hold a Dialog and can be attached to its views. OpenAppClickListener
 * checks whether the package is installed, reports the jump through the tracker, and then launches
 * the app or shows a toast message.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

/**
 * 自定义对话框
 */
public final class ConfirmDialog {

    /**
     * 显示通用对话框
     * @param context
     * @param hint 提示文案
     * @param leftBtn 左侧button 取消
     * @param rightBtn 右侧button 继续
     * @param callback 回调
     */
    @SuppressLint("WrongViewCast")
    public static Dialog showConfirmDialog(Context context, String hint, String leftBtn, String  rightBtn, final ConfirmCallback callback) {
        // Not cancelable, so the back key and outside touches do not close it; it closes through
        // the buttons or through the returned Dialog.
        final Dialog dialog = new Dialog(context, R.style.ad_base_dialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ad_dialog_confirm);
        TextView contentTextView = dialog.findViewById(R.id.confirm_hint);
        TextView leftButton = dialog.findViewById(R.id.btn_left);
        TextView rightButton = dialog.findViewById(R.id.btn_right);
        // A null or empty hint hides the text view entirely instead of leaving a blank area above
        // the buttons.
        if (TextUtils.isEmpty(hint)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(hint);
        }
        leftButton.setText(leftBtn);
        rightButton.setText(rightBtn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog closes whatever the callback
                // does; with a null callback a click only closes it.
                dialog.dismiss();
                if (callback != null) {
                    callback.clickLeftBtn();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.clickRightBtn();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public interface ConfirmCallback {
        void clickLeftBtn(); //取消
        void clickRightBtn();//继续
    }

    /**
     * Reusable listener that does nothing but dismiss the dialog it was built with.
     */
    public static final class DismissClickListener implements View.OnClickListener {
        final Dialog dialog;

        public DismissClickListener(Dialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Click listener that dismisses the dialog, reports the jump and opens the installed app, or shows a message
     * when it is not installed.
     */
    public static final class OpenAppClickListener implements View.OnClickListener {
        final Dialog dialog;
        final Context appContext;
        final String packageName;
        final AdItem.Bid bid;
        final String url;
        final int messageResId;
        public OpenAppClickListener(Dialog dialog, Context appContext,
                                    String packageName, AdItem.Bid bid, String url, int messageResId) {
            this.dialog = dialog;
            this.appContext = appContext;
            this.packageName = packageName;
            this.bid = bid;
            this.url = url;
            this.messageResId = messageResId;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss(); // 移除
            // The install check runs once, and its result drives both the tracking status passed
            // below (1 when installed, -1 when not) and the launch-or-toast branch.
            final boolean installFlag = AppInstallUtil.isInstalled(appContext, packageName);
            LiquidAdTracker.jump(bid, "", url, 0L, installFlag ? 1 : -1);
            if (installFlag) {
                // 已安装
                Intent launchIntent;
                // An empty url opens the package's launcher entry; otherwise the url is sent as an
                // ACTION_VIEW intent and the system picks the handler.
                if (TextUtils.isEmpty(url)) {
                    launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
                } else {
                    launchIntent = new Intent();
                    launchIntent.setAction(Intent.ACTION_VIEW);
                    launchIntent.setData(Uri.parse(url));
                }
                // A package without a launcher activity has no launch intent, so there is nothing to open.
                if (launchIntent == null) {
                    return;
                }
                launchIntent.putExtra("com.morgoo.droidplugin_Shake_Off", "com.morgoo.droidplugin_The_Shackles");
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, or Android throws; an Activity context starts it
                // directly.
                if (!(appContext instanceof Activity)) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(launchIntent);
                } else {
                    appContext.startActivity(launchIntent);
                }
            } else {
                // messageResId must name a text resource, because getText resolves it here when
                // the package is missing.
                Toast.makeText(appContext, appContext.getText(messageResId), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
