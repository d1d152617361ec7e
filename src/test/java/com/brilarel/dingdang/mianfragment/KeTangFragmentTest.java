/*
 * Exercises the 课堂 tab's tiles for a logged-out user and for logged-in accounts with and without a
 * school. tab() launches the main screen, keeps it in main, switches to the tab and returns the
 * fragment's view. tap() clicks a tile and returns the next started Intent, or null when the tile
 * started nothing. Logged out, five tiles route to login while 考场模拟 only shows a toast. Logged in,
 * four tiles pass subject "1", and 专项训练 opens only for an account with a school.
 */
package com.brilarel.dingdang.mianfragment;

import android.content.Intent;
import android.view.View;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.special.SpecialActivity;
import com.brilarel.dingdang.answer.activity.ErrQuestionActivity;
import com.brilarel.dingdang.answer.activity.LineLearnActivity;
import com.brilarel.dingdang.answer.activity.MoNiKaoShiActivity;
import com.brilarel.dingdang.answer.activity.SpecialExerciseListActivity;
import com.brilarel.dingdang.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.SearchScreens.launch;
import static com.brilarel.dingdang.TestApplication.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 课堂 tab: each tile reaches its screen; all but 考场模拟 need a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class KeTangFragmentTest {

    private MainActivity main;

    private View tab() {
        main = launch();
        main.findViewById(R.id.btn_bttom_ketang).performClick();
        // The tab switch is applied on the main looper, so it is idled before the fragment is
        // looked up by tag; otherwise findFragmentByTag can return null.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag(Constant.FRAGMENT_FLAG_KETANG).getView();
    }

    private Intent tap(View tab, int tile) {
        tab.findViewById(tile).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aLoggedOutUserIsSentToLogInAndTheExamRoomIsToCome() {
        View tab = tab();
        for (int tile : new int[]{R.id.layoutExam, R.id.layoutTest, R.id.layout_linelean, R.id.layoutCuotiben,
                R.id.layoutZhuanXiangXunLian}) {
            assertEquals(LoginActivity.class.getName(), tap(tab, tile).getComponent().getClassName());
        }
        // A null Intent means the 考场模拟 tile started no screen, so its toast text is checked
        // instead.
        assertEquals(null, tap(tab, R.id.layoutmaonikaoshi));
        assertEquals("敬请期待，开发人员正在玩命赶工", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedInUserReachesEachTileAndSpecialTrainingNeedsASchool() {
        logIn();
        View tab = tab();
        int[] tiles = {R.id.layoutExam, R.id.layoutTest, R.id.layout_linelean, R.id.layoutCuotiben};
        Class<?>[] screens = {MoNiKaoShiActivity.class, SpecialExerciseListActivity.class, LineLearnActivity.class,
                ErrQuestionActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = tap(tab, tiles[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each of the four tiles is checked to pass subject as the string "1", not as a
            // number.
            assertEquals("1", intent.getStringExtra("subject"));
        }
        // The account from plain logIn() gets no screen from 专项训练, only the toast asking to enroll
        // with a school first.
        assertEquals(null, tap(tab, R.id.layoutZhuanXiangXunLian));
        assertEquals("您还没有报名的驾校,请先报名", ShadowToast.getTextOfLatestToast());

        // Logging in with this number and calling tab() again builds a fresh main screen. 专项训练
        // then opens SpecialActivity with agentid 1 as a long; because getLongExtra's default is
        // 0, a missing extra would fail the check.
        logIn("13800000002");
        Intent special = tap(tab(), R.id.layoutZhuanXiangXunLian);
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(1L, special.getLongExtra("agentid", 0));
    }
}
