package app.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lannevel.adx.sdk.R;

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
        final Dialog dialog = new Dialog(context, R.style.ad_base_dialog);
        // Back and outside touches cannot close the dialog, so only the two buttons end it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ad_dialog_confirm);
        TextView contentTextView = (TextView) dialog.findViewById(R.id.confirm_hint);
        TextView leftButton = (TextView) dialog.findViewById(R.id.btn_left);
        TextView rightButton = (TextView) dialog.findViewById(R.id.btn_right);
        // An empty hint hides the text view instead of showing a blank line.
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
                // The dialog is dismissed before the callback runs, so the callback may open
                // another dialog. A null callback is allowed.
                dialog.dismiss();
                if (callback != null) {
                    callback.clickLeftBtn();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the left button: dismiss first, then notify.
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

}
