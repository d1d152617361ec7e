/*
 * Opens the orders tab as a logged-in user and checks the details screen for two rows of the
 * eight-row first page. A package order shows its school block with the coach block hidden, and a
 * lesson order shows the reverse. The details helper does what a tap would: the row's details
 * button records a started intent, that intent is built into a real activity, and the test waits
 * until the order has loaded from the server. After that, every field read comes from the response
 * and not from the layout defaults.
 */
package com.brilarel.dingdang.activity.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brilarel.dingdang.TestApplication.waitFor;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.list;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.ordersTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityOrderDetailsTest {

    @Test
    public void theDetailsOfAPackageOrderAndOfALessonOrder() {
        TestApplication.logIn("13800000002");
        MainActivity main = ordersTab();
        ListView all = list(main, 0, 8);

        // Position 7 is expected to be a package order: no coach section, no confirm button, and a
        // total of 3800.0.
        ActivityOrderDetails pkg = details(main, all, 7);
        assertEquals(View.GONE, pkg.findViewById(R.id.layout_coach).getVisibility());
        assertEquals("叮当驾校", text(pkg, R.id.agent_name));
        assertEquals("普通班", text(pkg, R.id.txt_subject));
        assertEquals("学员已付款", text(pkg, R.id.txt_already_pay));
        assertEquals(View.GONE, pkg.findViewById(R.id.btn_sure).getVisibility());
        assertEquals("订单编号DD20261101001", text(pkg, R.id.order_num));
        assertEquals("创建时间：2026-11-01 09:30:00", text(pkg, R.id.creat_time));
        assertEquals("李雷", text(pkg, R.id.user_name));
        assertEquals("合计：3800.0", text(pkg, R.id.sum));

        // Position 6 is expected to be a lesson order: no school section, a lesson count, and a
        // time grid with two entries.
        ActivityOrderDetails lesson = details(main, all, 6);
        assertEquals(View.GONE, lesson.findViewById(R.id.layout_agent).getVisibility());
        assertEquals("张建国", text(lesson, R.id.coach_name));
        assertEquals("科目二", text(lesson, R.id.subjectName));
        assertEquals("学车日期：2026-12-08", text(lesson, R.id.learn_data));
        assertEquals("X2", text(lesson, R.id.num_keshi));
        assertEquals("等待学员付款", text(lesson, R.id.txt_already_pay));
        assertEquals(2, ((AdapterView<?>) lesson.findViewById(R.id.grid_time)).getAdapter().getCount());
        assertEquals("13800000002", text(lesson, R.id.phone));
    }

    private static ActivityOrderDetails details(MainActivity main, ListView list, int position) {
        // Passing a null convertView makes the adapter build a fresh row for that position, so the
        // button's listener runs even if the row is off screen. Robolectric only records the
        // resulting start, and the next line builds the activity from it.
        list.getAdapter().getView(position, null, list).findViewById(R.id.btn_xiangqing).performClick();
        ActivityOrderDetails details = Robolectric.buildActivity(ActivityOrderDetails.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The details load asynchronously. Without this wait the asserts would read empty or
        // default text, so the order-number prefix serves as the sign that loading is done.
        waitFor(() -> text(details, R.id.order_num).startsWith("订单编号DD"));
        return details;
    }

    private static String text(ActivityOrderDetails details, int id) {
        // The view under the id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
