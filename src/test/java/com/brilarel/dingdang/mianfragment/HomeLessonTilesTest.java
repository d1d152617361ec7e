/*
 * Checks that the home tab's 预约课时 and 学车评价 tiles and the head menu's 我的课表 and 我的消息 rows lead to
 * LoginActivity while nobody is logged in, and to their own screens once logIn() has run. home()
 * launches the main screen, keeps it in main and returns the home fragment's view. open() clicks a
 * tile directly, or opens the menu popup first and clicks the row inside it, then reads the Intent
 * that was started from main. The ways and screens arrays are paired by index.
 */
package com.brilarel.dingdang.mianfragment;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.learnrecord.ActivityRecord;
import com.brilarel.dingdang.activity.learnrecord.YueyueActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.my.MyKebiaoActivity;
import com.brilarel.dingdang.activity.my.MyMessageActivity;
import com.brilarel.dingdang.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brilarel.dingdang.SearchScreens.launch;
import static com.brilarel.dingdang.TestApplication.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's ways to the lesson screens: the 预约课时 and 学车评价 tiles and the menu's 我的课表 and 我的消息. */
@RunWith(RobolectricTestRunner.class)
public class HomeLessonTilesTest {

    /**
     * Set by home() and read by open(), so home() must run before any open() call or open() throws
     * a NullPointerException.
     */
    private MainActivity main;

    private View home() {
        main = launch();
        return main.getSupportFragmentManager().findFragmentByTag(Constant.FRAGMENT_FLAG_HOME).getView();
    }

    /** Taps a tile of the home tab or, for the menu's rows, opens the menu first; gives the started screen. */
    private String open(View home, int id) {
        // The two menu rows are not in the home layout but in the popup's content, so
        // head_btn_menu is clicked first and the row is found in the latest popup window.
        if (id == R.id.pop_my_kebiao || id == R.id.pop_my_message) {
            home.findViewById(R.id.head_btn_menu).performClick();
            PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(id).performClick();
        } else {
            home.findViewById(id).performClick();
        }
        // getNextStartedActivity consumes the Intent, so each call sees only what this tap
        // started. If the tap started nothing, started is null and getComponent() throws.
        Intent started = shadowOf(main).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void theTilesAndTheMenuOpenTheLessonScreensForALoggedInUserOnly() {
        View home = home();
        int[] ways = {R.id.yuyue_keshi, R.id.learn_record, R.id.pop_my_kebiao, R.id.pop_my_message};
        for (int way : ways) {
            assertEquals(LoginActivity.class.getName(), open(home, way));
        }
        // The second loop reuses the same home view, so the check shows that login state is read
        // when a tile is tapped, not when the tab was built.
        logIn();
        Class<?>[] screens = {ActivityRecord.class, YueyueActivity.class, MyKebiaoActivity.class, MyMessageActivity.class};
        for (int i = 0; i < ways.length; i++) {
            assertEquals(screens[i].getName(), open(home, ways[i]));
        }
    }
}
