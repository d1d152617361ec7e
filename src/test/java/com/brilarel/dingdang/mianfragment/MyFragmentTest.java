/*
 * Checks the 我的 tab's header and its eight-row menu for a logged-in and a logged-out user.
 * openMyTab() sets the is_guide preference to false, builds MainActivity, selects the tab and
 * idles the main looper so the fragment is shown. clicked() and rowTargets() both read the next
 * started activity from the activity's shadow, so each tap must start exactly one screen. ROWS and
 * SCREENS are paired by index. rowTargets() checks each row's label against ROWS before tapping
 * it, so any change to the menu's order must be made in both arrays.
 */
package com.brilarel.dingdang.mianfragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.learnrecord.ActivityRecord;
import com.brilarel.dingdang.activity.learnrecord.YueyueActivity;
import com.brilarel.dingdang.activity.login.EditPhoneActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.my.ActivityAttention;
import com.brilarel.dingdang.activity.my.MyInfoActivity;
import com.brilarel.dingdang.activity.my.MyKebiaoActivity;
import com.brilarel.dingdang.activity.my.MyMessageActivity;
import com.brilarel.dingdang.activity.my.MyServiceActivity;
import com.brilarel.dingdang.activity.my.baokaoxuzhi.LearnFlowActivity;
import com.brilarel.dingdang.activity.setting.SettingActivity;
import com.brilarel.dingdang.answer.activity.ErrQuestionActivity;
import com.brilarel.dingdang.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Labels in adapter order. A row with a different label fails at the first mismatch, and an
     * adapter with more than eight rows throws ArrayIndexOutOfBoundsException at ROWS[i].
     */
    private static final String[] ROWS = {"预约课时", "我的课表", "我的关注", "我的错题", "学车评价", "我的消息", "报考须知", "客服中心"};
    private static final Class<?>[] SCREENS = {ActivityRecord.class, MyKebiaoActivity.class, ActivityAttention.class,
            ErrQuestionActivity.class, YueyueActivity.class, MyMessageActivity.class, LearnFlowActivity.class,
            MyServiceActivity.class};

    private static MainActivity openMyTab() {
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bottom_my).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Only for views that start a screen. A view that starts none makes getNextStartedActivity()
     * return null, and the getComponent() call throws.
     */
    private static String clicked(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps each menu row and gives the screen it started. */
    private static String[] rowTargets(MainActivity main) {
        ListView list = main.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // The array is sized from the adapter. With fewer than eight rows, the callers' loops
        // check only those rows and miss the absent ones.
        String[] targets = new String[adapter.getCount()];
        for (int i = 0; i < targets.length; i++) {
            // Each row is built fresh with a null convertView. performItemClick with position and
            // id both set to i reaches the list's item listener the way a real tap would.
            View row = adapter.getView(i, null, list);
            assertEquals(ROWS[i], ((TextView) row.findViewById(R.id.txt_my_item)).getText().toString());
            list.performItemClick(row, i, i);
            targets[i] = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
        }
        return targets;
    }

    @Test
    public void loggedInTheTabShowsTheDefaultPortraitAndNameFromTheServer() {
        TestApplication.logIn("13800000002");
        // The user's record on the test server gets a new nickName before the tab opens, so the
        // name shown must come from the server and not from local state.
        server.find("users", "id", "2").put("nickName", "李同学");
        MainActivity main = openMyTab();

        TextView name = main.findViewById(R.id.txt_my_userid);
        // The name is set after the tab is shown, so waitFor polls until the view holds it.
        waitFor(() -> "李同学".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_to_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_to_register).getVisibility());
        ImageView portrait = main.findViewById(R.id.my_head_portrait);
        // The portrait counts as loaded only when it is a bitmap not created from
        // default_head_portrait, that is, when an image has replaced the default.
        waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable
                && shadowOf(portrait.getDrawable()).getCreatedFromResId() != R.mipmap.default_head_portrait);
        // The fetched name is also written to SharePref under nickName.
        assertEquals("李同学", BaseApplication.SharePref.getPref("nickName", ""));

        // Logged in, the portrait opens MyInfoActivity; logged out, it opens LoginActivity
        // instead.
        assertEquals(MyInfoActivity.class.getName(), clicked(main, R.id.my_head_portrait));
        String[] targets = rowTargets(main);
        for (int i = 0; i < targets.length; i++) {
            assertEquals(SCREENS[i].getName(), targets[i]);
        }
    }

    @Test
    public void loggedOutTheTabOffersLoginAndRegisterAndRowsNeedingLoginOpenLogin() {
        MainActivity main = openMyTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_to_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_to_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txt_my_userid).getVisibility());
        ImageView portrait = main.findViewById(R.id.my_head_portrait);
        assertEquals(R.mipmap.default_head_portrait, shadowOf(portrait.getDrawable()).getCreatedFromResId());

        assertEquals(LoginActivity.class.getName(), clicked(main, R.id.my_to_login));
        assertEquals(EditPhoneActivity.class.getName(), clicked(main, R.id.my_to_register));
        assertEquals(LoginActivity.class.getName(), clicked(main, R.id.my_head_portrait));
        assertEquals(SettingActivity.class.getName(), clicked(main, R.id.btn_my_setting));
        String[] targets = rowTargets(main);
        for (int i = 0; i < targets.length; i++) {
            // Rows 0 to 5 need a login and open LoginActivity. Rows 6 and 7 (报考须知, 客服中心) open
            // their own screens either way. For example, i = 6 expects LearnFlowActivity.
            assertEquals(i < 6 ? LoginActivity.class.getName() : SCREENS[i].getName(), targets[i]);
        }
    }
}
