package com.brilarel.dingdang.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时间的提示
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        // 界面已经分离时context可能为空，这时不提示
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
