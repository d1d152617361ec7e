/*
 * Checks the picture viewer opened from a school page, both from the school's picture entry and
 * from a photo inside a review. The checks cover the "current/total" indicator, a swipe to the
 * next picture, closing by a tap, and a school with no pictures. Screens are reached through the
 * SearchScreens helpers, and leavePages runs after every test.
 */
package com.brilarel.dingdang.activity.tool;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.searchschoolandcoach.AgentInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brilarel.dingdang.SearchScreens.click;
import static com.brilarel.dingdang.SearchScreens.leavePages;
import static com.brilarel.dingdang.SearchScreens.next;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.row;
import static com.brilarel.dingdang.SearchScreens.schoolPage;
import static com.brilarel.dingdang.SearchScreens.tab;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @After
    public void leave() {
        leavePages();
    }

    /** Swipes a pager from right to left, as a finger turning to the next picture does. */
    private static void swipeLeft(ViewPager pager) {
        // A down at x=300 is followed by ten moves 25 px apart, 5 ms apart, ending at x=50, then
        // an up at 55 ms. That 250 px travel is what the test expects the pager to take as a turn
        // to the next item. y is the pager's vertical middle, so every event lands inside it.
        long now = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 5, MotionEvent.ACTION_MOVE, 300 - i * 25, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 55, MotionEvent.ACTION_UP, 50, y, 0));
    }

    @Test
    public void theSchoolsPicturesFromTheFirstOnSwipedAndClosedByATap() {
        AgentInfoActivity page = schoolPage(0);
        page.findViewById(R.id.school_img).performClick();
        ImagePagerActivity viewer = open(ImagePagerActivity.class, next(page));
        ViewPager pager = viewer.findViewById(R.id.pager);
        // School 0 has two pictures, and the indicator counts from 1, so the first page reads
        // "1/2".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", text(viewer, R.id.indicator));
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(viewer, R.id.indicator));
        // Waits until both pages are attached as children before tapping the second, because a tap
        // on a picture is what closes the viewer.
        waitFor(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aReviewsSecondPhotoOpensTheViewerThere() {
        AgentInfoActivity page = schoolPage(2);
        ListView reviews = tab(page, 2).findViewById(R.id.listView_evaluate_all);
        waitFor(() -> reviews.getAdapter() != null);
        // Reviews are listed in this order, so row 0 is the review whose grid is clicked; its
        // second photo must open the viewer at index 1.
        assertEquals(asList("学员丁", "学员丙"), texts(reviews, R.id.evaluate_user_name));
        GridView photos = row(reviews, 0).findViewById(R.id.evaluate_img_grid);
        click(photos, 1);
        ImagePagerActivity viewer = open(ImagePagerActivity.class, next(page));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("2/2", text(viewer, R.id.indicator));
    }

    @Test
    public void aSchoolWithoutPicturesShowsThatThereAreNone() {
        AgentInfoActivity page = schoolPage(1);
        // School 1 has no pictures: its count reads "0张", and the viewer shows a no-pictures text
        // in place of "n/m".
        assertEquals("0张", text(page, R.id.img_numbers));
        page.findViewById(R.id.school_img).performClick();
        ImagePagerActivity viewer = open(ImagePagerActivity.class, next(page));
        assertEquals("暂无图片", text(viewer, R.id.indicator));
    }
}
