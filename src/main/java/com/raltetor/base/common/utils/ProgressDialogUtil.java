/*
 * Keeps the one loading dialog in a static field; showing a new one first dismisses the old.
 */
package com.raltetor.base.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time for the whole app.
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void showLoadingDialog(Activity activity, int stringRes) {
        dismissLoadingDialog();
        // Indeterminate and not cancelable, so only dismissLoadingDialog closes it.
        dialog = ProgressDialog.show(activity, null, activity.getString(stringRes), true, false);
    }

    public static void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing.
        dialog = null;
    }
}
