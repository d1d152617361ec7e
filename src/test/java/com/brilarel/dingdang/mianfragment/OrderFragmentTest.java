/*
 * Checks the 订单 tab's four pages for a logged-in account, and refreshing 待支付 after an order
 * changes on the server. Its static helpers are public so other tests can use them. ordersTab()
 * builds MainActivity with the tab selected. list() moves the ViewPager to a page and waits until
 * that page's list holds the expected number of rows. ids() turns a list into comma-joined order
 * ids, so a whole list compares as one string.
 */
package com.brilarel.dingdang.mianfragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.OrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 订单 tab: 全部, 待支付, 已付款 and 已完成. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    @Test
    public void theFourListsShowTheUsersOrdersWithTheirStatesAndRefresh() {
        MainActivity loggedOut = ordersTab();
        // Before logIn, opening the tab starts LoginActivity instead of showing orders.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        TestApplication.logIn("13800000002");
        MainActivity main = ordersTab();
        ListView all = list(main, 0, 8);
        // All eight orders come highest id first, so the order at position p has id 8 − p. For
        // example, position 6 is order 2.
        assertEquals("8,7,6,5,4,3,2,1", ids(all));
        assertRow(all, 7, "学员已付款", "预约课时");
        assertRow(all, 6, "等待学员付款", "付款");
        assertRow(all, 4, "学员已付款", "确认学完");
        assertRow(all, 3, "学员已付款", "立即评价");
        assertRow(all, 2, "学员已评价", "继续预约");
        assertRow(all, 1, "订单已取消", "删除订单");
        // Position 6 is order 2, the unpaid one. Its coach, study date, total and a time grid of
        // two entries are checked.
        View lesson = all.getAdapter().getView(6, null, all);
        assertEquals("张建国", ((TextView) lesson.findViewById(R.id.coach_name)).getText().toString());
        assertEquals("学车时间:2026-12-08", ((TextView) lesson.findViewById(R.id.lenar_data)).getText().toString());
        assertEquals("合计:￥300.0", ((TextView) lesson.findViewById(R.id.heji)).getText().toString());
        assertEquals(2, ((android.widget.AdapterView<?>) lesson.findViewById(R.id.grid_time)).getAdapter().getCount());

        // Pages 1, 2 and 3 are 待支付, 已付款 and 已完成. Each page holds a subset of the 全部 ids, still
        // highest first.
        assertEquals("3,2", ids(list(main, 1, 2)));
        assertEquals("4,1", ids(list(main, 2, 2)));
        assertEquals("8,6,5", ids(list(main, 3, 3)));
        // The same page can give a row a different action label from the one asserted in 全部. Here
        // row 0 of 已完成 offers 约教练.
        assertRow(list(main, 3, 3), 0, "学员已付款", "约教练");

        // a pull on 待支付 after order 3 was paid elsewhere
        server.find("orders", "id", "3").put("payStatus", "1");
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) page(main, 1)).onRefresh();
        // The page fragment itself is the refresh listener. After order 3's payStatus is set to
        // "1" on the server, a refresh leaves only order 2 unpaid.
        assertEquals("2", ids(list(main, 1, 1)));
    }

    /** The main screen with its 订单 tab open. */
    public static MainActivity ordersTab() {
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bottom_order).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** One of the four order lists, made current, once it shows the given number of rows. */
    public static ListView list(MainActivity main, int tab, int rows) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        // Idling lets the pager create and attach the newly current page before its view is
        // polled.
        ShadowLooper.idleMainLooper();
        // Keeps polling until the page has a view, the view holds list_my_order, and its adapter
        // reports exactly rows items. A count that grows later or never matches is not accepted
        // early.
        waitFor(() -> {
            View view = page(main, tab).getView();
            ListView list = view == null ? null : view.findViewById(R.id.list_my_order);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return page(main, tab).getView().findViewById(R.id.list_my_order);
    }

    public static Fragment page(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    public static String ids(ListView list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A comma goes before every id except the first, so an empty list gives "" and ids 3
            // then 2 give "3,2".
            ids.append(i == 0 ? "" : ",").append(((OrderBean) list.getAdapter().getItem(i)).getId());
        }
        return ids.toString();
    }

    private static void assertRow(ListView list, int position, String state, String action) {
        // Builds the row fresh. order_type holds the order's state text and btn_sure holds the
        // action label.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(state, ((TextView) row.findViewById(R.id.order_type)).getText().toString());
        assertEquals(action, ((TextView) row.findViewById(R.id.btn_sure)).getText().toString());
    }
}
