/*
 * Walks from the lesson tab to the per-kind question counts, then into the practice of picture
 * questions. A first practice activity is only created, then tapped through its favourite,
 * wrong-question and back controls before any question has loaded, and it must finish. A second,
 * fully set-up activity loads the four questions and is answered wrongly and favourited. After it
 * is left, the answer and the favourite are looked up in the server tables.
 */
package com.brilarel.dingdang.answer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialExerciseActivityTest {

    @Test
    public void theCountsByKindLeadToThePractiseOfTheChosenKind() {
        TestApplication.logIn();
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bttom_ketang).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.layoutTest).performClick();
        SpecialExerciseListActivity kinds = Robolectric.buildActivity(SpecialExerciseListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The test waits until the picture count is non-empty before reading all five counts.
        waitFor(() -> !text(kinds, R.id.tv_picNum).isEmpty());
        assertEquals("8", text(kinds, R.id.tv_danxuanNum));
        assertEquals("3", text(kinds, R.id.tv_duoxuanNum));
        assertEquals("9", text(kinds, R.id.tv_panduanNum));
        assertEquals("16", text(kinds, R.id.tv_textNum));
        assertEquals("4", text(kinds, R.id.tv_picNum));

        // The chosen kind travels as the questionTypes extra, here picQuestion.
        kinds.findViewById(R.id.layoutPicQuestion).performClick();
        Intent chosen = shadowOf(kinds).getNextStartedActivity();
        assertEquals("picQuestion", chosen.getStringExtra("questionTypes"));
        // Only create() runs, so no start or resume has happened and no questions are loaded when
        // its controls are tapped.
        SpecialExerciseActivity early = Robolectric.buildActivity(SpecialExerciseActivity.class, chosen).create().get();
        early.findViewById(R.id.cb_shoucang).performClick();
        early.findViewById(R.id.cb_cuoti).performClick();
        early.findViewById(R.id.answer_rl_back).performClick();
        assertTrue(early.isFinishing());
        // A fresh activity from the same intent, taken through setup(), performs the real load.
        SpecialExerciseActivity practice = Robolectric.buildActivity(SpecialExerciseActivity.class, chosen).setup().get();
        ViewPager pager = practice.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter().getCount() == 4);
        assertEquals("1/4", text(practice, R.id.tv_list));
        assertEquals("科目一专项练习", text(practice, R.id.answer_head_midle_title));
        View first = pager.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_image).getVisibility());
        assertTrue(((TextView) first.findViewById(R.id.tv_subjectContent)).getText().toString().endsWith("这个标志是何含义？"));

        ((ViewGroup) first.findViewById(R.id.radio_layout)).getChildAt(1).performClick();
        assertTrue(((CheckBox) practice.findViewById(R.id.cb_cuoti)).isChecked());
        practice.findViewById(R.id.cb_shoucang).performClick();
        practice.findViewById(R.id.answer_rl_back).performClick();
        // Leaving saves the choices, so the test waits for the finish before reading the server.
        // Rows are looked up by addUserId 1, and both tables hold question 6.
        waitFor(practice::isFinishing);
        assertEquals("6", server.find("myErrQuestions", "addUserId", "1").getString("questionId"));
        assertEquals("1", server.find("myErrQuestions", "addUserId", "1").getString("answer"));
        assertEquals("6", server.find("favoriteQuestions", "addUserId", "1").getString("questionId"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
