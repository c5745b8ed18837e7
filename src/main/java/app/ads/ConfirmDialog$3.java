package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only dismisses the dialog, with no callback.
 */
public final class ConfirmDialog$3 implements View.OnClickListener {
final Dialog val$dialog;

public ConfirmDialog$3(Dialog dialog) {
val$dialog = dialog;
}
@Override
public void onClick(View v) {
val$dialog.dismiss();
}
}
