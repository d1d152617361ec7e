/*
 * Exercises the special-training flow: opening SpecialActivity from the class tab's or the home
 * tab's tile, changing item counts, following the school, and confirming an order. The order must
 * appear in the server's orders table and lead to PayActivity. The helpers build MainActivity on a
 * chosen tab, tap a tile and build the screen from the Intent it started. They then wait until the
 * item list has an adapter, because the school and its items arrive as server replies. Most tests
 * log in as "13800000002", the user these tests expect to be enrolled at school 1.
 */
package com.brilarel.dingdang.activity.special;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.pay.PayActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.YuyueDialogActivityTest;
import com.brilarel.dingdang.base.BaseApplication;
import com.like.LikeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.SearchScreens.toastAfter;
import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Special training: 课堂's or home's 专项训练 tile, the items, the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    @Test
    public void choosingItemsAtTheEnrolledSchoolMakesAnOrderToPay() {
        TestApplication.logIn("13800000002");
        SpecialActivity special = open(R.id.btn_bttom_ketang, R.id.layoutZhuanXiangXunLian);
        assertEquals("叮当驾校", text(special, R.id.tv_jiaxiao_name));
        // Minus on an item at zero leaves the class count at 0, so counts cannot go below zero.
        item(special, 1).findViewById(R.id.btn_jian).performClick();
        assertEquals("0", text(special, R.id.tv_class_num));
        // Item 0 goes up to 3 and back down to 2, and item 2 goes to 1. tv_class_num therefore
        // counts 3 units, while the confirm screen lists 2 distinct items. 320.5 is their total
        // under the server's prices.
        for (int i = 0; i < 3; i++) {
            item(special, 0).findViewById(R.id.btn_jia).performClick();
        }
        item(special, 0).findViewById(R.id.btn_jian).performClick();
        item(special, 2).findViewById(R.id.btn_jia).performClick();
        assertEquals("3", text(special, R.id.tv_class_num));
        assertEquals("320.5", text(special, R.id.tv_cash_all));

        special.findViewById(R.id.btn_affirm).performClick();
        SpecialAffirmOrderActivity affirm = Robolectric.buildActivity(SpecialAffirmOrderActivity.class,
                shadowOf(special).getNextStartedActivity()).setup().get();
        assertEquals("￥320.5", text(affirm, R.id.tv_price));
        assertEquals(2, ((ListView) affirm.findViewById(R.id.special_order)).getAdapter().getCount());
        affirm.findViewById(R.id.btn_submit).performClick();
        // The pay Intent is started only after the order request returns, so it is awaited rather
        // than read at once.
        Intent pay = YuyueDialogActivityTest.waitForStarted(affirm);

        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(320.5f, pay.getFloatExtra("price", 0), 0.001);
        assertEquals("专项训练", pay.getStringExtra("name"));
        // The order row is found by the virtual order number handed to PayActivity. Its user,
        // school and course text must match user 2, school 1 and the two chosen items.
        JSONObject order = server.find("orders", "virtualSn", pay.getStringExtra("vmOrderSn"));
        assertEquals("2", order.getString("userId"));
        assertEquals("1", order.getString("agentId"));
        assertEquals("0", order.getString("payStatus"));
        assertEquals("倒车入库强化、坡道定点停车", order.getString("courseIntroduction"));
    }

    @Test
    public void theHomeTileOpensTheSchoolAndTheHeartFollowsIt() {
        TestApplication.logIn("13800000002");
        SpecialActivity special = open(R.id.btn_bttom_home, R.id.rl_special);
        assertEquals("叮当驾校", text(special, R.id.tv_jiaxiao_name));
        // Before the tap, user 2 already follows school 1, so the heart starts liked with a count
        // of 1 and the tap unfollows.
        assertEquals("1", text(special, R.id.tv_attention_number));

        special.findViewById(R.id.ibtn_heart).performClick();
        waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(special, R.id.tv_attention_number));
        // No follow row of type "1" from user 2 to target 1 may remain on the server.
        assertTrue(server.table("follows").stream().noneMatch(f -> "2".equals(((JSONObject) f).getString("userId"))
                && "1".equals(((JSONObject) f).getString("targetId")) && "1".equals(((JSONObject) f).getString("type"))));

        // The row is put back on the server behind the screen's back, so the next tap's follow
        // request is refused. The heart must stay unliked and the count must stay 0.
        server.table("follows").add(JSONObject.parseObject("{\"userId\": \"2\", \"targetId\": \"1\", \"type\": \"1\"}"));
        LikeButton heart = special.findViewById(R.id.ibtn_heart);
        assertEquals("关注失败", toastAfter(heart::performClick));
        assertFalse(heart.isLiked());
        assertEquals("0", text(special, R.id.tv_attention_number));
    }

    @Test
    public void tapsBeforeTheSchoolAndItsItemsHaveArrivedDoNothing() {
        TestApplication.logIn("13800000002");
        SpecialActivity special;
        synchronized (server) { // the stand-in answers no request until the taps are done
            // Built directly with agentid 1 instead of through a tile, so all three taps land
            // before any data has loaded.
            special = Robolectric.buildActivity(SpecialActivity.class, new Intent().putExtra("agentid", 1L)).setup().get();
            special.findViewById(R.id.call_phone).performClick();
            special.findViewById(R.id.ibtn_heart).performClick();
            special.findViewById(R.id.btn_affirm).performClick();
        }
        // None of the early taps may start an activity or like the heart. The final wait checks
        // that the held requests still complete once the lock is released.
        assertNull(shadowOf(special).getNextStartedActivity());
        assertFalse(((LikeButton) special.findViewById(R.id.ibtn_heart)).isLiked());
        waitFor(() -> ((ListView) special.findViewById(R.id.NoScrollListView)).getAdapter() != null);
    }

    @Test
    public void specialTrainingNeedsAnEnrolmentAndAChosenItem() {
        TestApplication.logIn();
        // User 1 has no enrolment, so the tile only shows a toast and opens nothing.
        main(R.id.btn_bttom_ketang).findViewById(R.id.layoutZhuanXiangXunLian).performClick();
        assertEquals("您还没有报名的驾校,请先报名", ShadowToast.getTextOfLatestToast());

        // Switches to the enrolled user within the same test.
        TestApplication.logIn("13800000002");
        SpecialActivity special = open(R.id.btn_bttom_ketang, R.id.layoutZhuanXiangXunLian);
        // Confirming with no item chosen still opens the confirm screen. Submit there must refuse
        // locally: a toast, no started activity and an unchanged orders count.
        special.findViewById(R.id.btn_affirm).performClick();
        SpecialAffirmOrderActivity affirm = Robolectric.buildActivity(SpecialAffirmOrderActivity.class,
                shadowOf(special).getNextStartedActivity()).setup().get();
        int orders = server.table("orders").size();
        affirm.findViewById(R.id.btn_submit).performClick();
        assertEquals("请返回选择训练项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(affirm).getNextStartedActivity());
        assertEquals(orders, server.table("orders").size());
    }

    private static MainActivity main(int tab) {
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the 专项训练 tile of a main tab and opens the screen it starts, with its items loaded. */
    private static SpecialActivity open(int tab, int tile) {
        // Goes through main, which sets is_guide to false and idles the looper after the tab
        // switch, so the tile is in place when it is tapped.
        MainActivity main = main(tab);
        main.findViewById(tile).performClick();
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The items come from a server reply, so the adapter is null until it arrives; callers can
        // use item() only after this wait.
        waitFor(() -> ((ListView) special.findViewById(R.id.NoScrollListView)).getAdapter() != null);
        return special;
    }

    private static View item(SpecialActivity special, int position) {
        ListView list = special.findViewById(R.id.NoScrollListView);
        // Asks the adapter for the row with no view to recycle. The row is not the one attached to
        // the list, so the tests read the effect of its buttons from the activity's summary views.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
