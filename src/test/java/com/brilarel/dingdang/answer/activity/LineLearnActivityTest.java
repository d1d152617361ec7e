/*
 * Opens the line-learning lesson list from the main screen's lesson tab and checks the list's
 * adapter and its first and last rows for a logged-in user. The looper is idled twice: after the
 * tab click, and again after the activity is built. This puts the tab's views and the list's rows
 * in place before they are read.
 */
package com.brilarel.dingdang.answer.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LineLearnActivityTest {

    @Test
    public void lineLearningListsTheLessonsWithTheirLengths() {
        TestApplication.logIn();
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bttom_ketang).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.layout_linelean).performClick();
        LineLearnActivity lessons = Robolectric.buildActivity(LineLearnActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = lessons.findViewById(R.id.listView);
        // Six lessons. The getChildAt(5) below relies on all six rows being laid out at once.
        assertEquals(6, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("倒车入库", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The title's left edge equals the row's left padding, so the title starts right at the
        // padded edge of its parent with nothing before it.
        assertEquals(first.getPaddingLeft(), first.findViewById(R.id.tv_title).getLeft());
        assertEquals("20:20", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        View last = list.getChildAt(5);
        assertEquals("连续过弯", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
    }
}
