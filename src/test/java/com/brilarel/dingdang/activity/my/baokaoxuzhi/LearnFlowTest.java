/*
 * Walks the 报考须知 pages, reached from row 6 of the 我的 menu. open() clicks a row, checks which class
 * was started and builds that page, and each page's header title is compared. The test then opens
 * the school guide's large image in SelectSchoolImgActivity and drives its ImageTouchView with
 * two-finger events built by touch(), reading the horizontal scale out of the image matrix.
 */
package com.brilarel.dingdang.activity.my.baokaoxuzhi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.tool.ImageTouchView;
import com.brilarel.dingdang.activity.tool.SelectSchoolImgActivity;
import com.brilarel.dingdang.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnFlowTest {

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.head_midle_title)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> page) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Matrix.getValues fills a 3x3 row-major array, and MSCALE_X is the horizontal scale factor in
     * it.
     */
    private static float scale(ImageTouchView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Builds one pointer per x,y pair, with ids 0, 1 and so on. The trailing arguments are
     * metaState 0, buttonState 0, x and y precision 1, deviceId 0, edgeFlags 0, source 0 and flags
     * 0.
     */
    private static MotionEvent touch(int action, float... xy) {
        // An odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theInfoPagesAndTheZoomableSchoolGuideFromMyTab() {
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bottom_my).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = main.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
        LearnFlowActivity flow = Robolectric.buildActivity(LearnFlowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("报考须知", title(flow));

        assertEquals("报考新规", title(open(flow, R.id.rl_applynotice, ApplyNoticeActivity.class)));
        assertEquals("报名须知", title(open(flow, R.id.rl_notice, AnnouncementsActivity.class)));
        assertEquals("学车流程", title(open(flow, R.id.rl_learncar_flow, LearnCarFlowActivity.class)));
        SelectSchoolActivity guide = open(flow, R.id.rl_help, SelectSchoolActivity.class);
        assertEquals("新手择校指南", title(guide));

        guide.findViewById(R.id.iv_selectschool).performClick();
        Intent big = shadowOf(guide).getNextStartedActivity();
        assertEquals(R.mipmap.selectschool_big, big.getIntExtra("imgId", 0));
        SelectSchoolImgActivity zoom = Robolectric.buildActivity(SelectSchoolImgActivity.class, big).setup().get();
        // Idling lets posted work run before the image's scale is read.
        ShadowLooper.idleMainLooper();
        ImageTouchView img = zoom.findViewById(R.id.img);
        assertEquals(R.mipmap.selectschool_big, shadowOf(img.getDrawable()).getCreatedFromResId());
        // The scale after the image is fitted becomes the baseline for the pinch checks.
        float fitted = scale(img);
        assertTrue(fitted > 0);
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // The second finger's pointer index 1 is shifted into the action's index bits. The two
        // fingers start 100 px apart.
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
        // The fingers are now 200 px apart, twice the starting 100, so the scale doubles from the
        // fitted value.
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
        assertEquals(2 * fitted, scale(img), 0.01f);
        // The fingers are now 1000 px apart, ten times the starting distance, yet the asserted
        // scale is 4× fitted, which shows the view limits the zoom.
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 200, 1000, 200));
        assertEquals(4 * fitted, scale(img), 0.01f);
    }
}
