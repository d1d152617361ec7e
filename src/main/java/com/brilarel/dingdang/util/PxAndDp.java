package com.brilarel.dingdang.util;

import android.content.Context;

/**
 * dp和px的换算
 */
public class PxAndDp {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
