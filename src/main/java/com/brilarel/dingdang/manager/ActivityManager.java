/*
 * Remembers the activities of the order flow so one call can finish them together.
 * addOrderActivity records each screen, and finishOrderActivity finishes those still alive and
 * then forgets them all.
 */
package com.brilarel.dingdang.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记住下单流程里的界面，支付成功后一起关掉
 */
public class ActivityManager {

    private static ActivityManager instance = new ActivityManager();

    /**
     * 弱引用：用户没付款就退出的界面不会因为这里而留在内存里
     */
    private List<WeakReference<Activity>> orderActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addOrderActivity(Activity activity) {
        // Adding the same activity twice leaves two entries; finish skips the second because
        // isFinishing is true by then.
        orderActivities.add(new WeakReference<>(activity));
    }

    /**
     * 关掉所有记住的下单界面，然后清空
     */
    public void finishOrderActivity() {
        for (WeakReference<Activity> ref : orderActivities) {
            Activity activity = ref.get();
            // A null get means the activity has already been collected, and isFinishing screens
            // out ones already closing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared so the next order flow starts with an empty list.
        orderActivities.clear();
    }
}
