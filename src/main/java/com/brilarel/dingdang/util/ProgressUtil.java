/*
 * Keeps at most one ProgressDialog in a static field. setDialog closes any earlier dialog before
 * showing a new one, and dissmisDialog closes the dialog and forgets it.
 */
package com.brilarel.dingdang.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局只有一个的等待对话框
 */
public class ProgressUtil {

    /**
     * The static field keeps the dialog, and so its Context, reachable until dissmisDialog runs.
     */
    private static ProgressDialog dialog;

    /**
     * 先关掉前一个，再显示新的。点外面不关，返回键可以关
     */
    public static void setDialog(Context context, String message) {
        dissmisDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dissmisDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is no longer showing, for example after the back key
            // closed it, so the next call finds nothing.
            dialog = null;
        }
    }
}
