/*
 * Contract for a touch handler that reports scaling and forwards gestures to a listener.
 */
package com.brilarel.dingdang.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
