/*
 * Drives the wrong-question book through the app's own navigation, against the server held by
 * TestApplication. Each test logs a user in, opens the book from the main screen's lesson tab, and
 * then waits on the pager adapter or on a toast, because the questions load asynchronously. The
 * helpers read the text of the shown page and of single views, so the assertions can check the
 * counter, the title and which question is on screen. After a removal, the server's myErrQuestions
 * table is checked as well.
 */
package com.brilarel.dingdang.answer.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrQuestionActivityTest {

    @Test
    public void theErrorBookShowsTheSubjectsWrongQuestionsAndRemovesOne() {
        // This user's book holds two questions, ids 4 and 16, as the later server checks show; the
        // plain logIn() of the second test gives an empty book.
        TestApplication.logIn("13800000002");
        ErrQuestionActivity book = openFromKeTang();
        ViewPager pager = book.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals("1/2", text(book, R.id.tv_list));
        assertEquals("科目一错题本", text(book, R.id.head_midle_title));
        assertTrue(content(pager).contains("饮酒后驾驶机动车"));
        // Ticking study mode reveals the answer line. Idling the looper lets the page views rebind
        // before the answer is read.
        book.findViewById(R.id.cb_studyMode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("标准答案:\tC", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_answer)).getText().toString());

        // Removes the question on screen, which is the first one (id 4). The pager shrinks to one
        // page and the counter becomes 1/1.
        book.findViewById(R.id.tv_cuotiben).performClick();
        waitFor(() -> pager.getAdapter().getCount() == 1);
        assertEquals("1/1", text(book, R.id.tv_list));
        assertTrue(content(pager).contains("手持电话"));
        assertNull(server.find("myErrQuestions", "questionId", "4"));
        assertNotNull(server.find("myErrQuestions", "questionId", "16"));
    }

    @Test
    public void anEmptyErrorBookSaysSo() {
        TestApplication.logIn();
        ErrQuestionActivity book = openFromKeTang();
        // The empty notice comes as a toast once the asynchronous load ends, so the test waits for
        // any toast before comparing its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("错题本是空的,快去做题吧", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) book.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /**
     * Sets is_guide false before MainActivity is built and switches to the lesson tab. It idles so
     * the tab's views exist, then taps the book entry. The activity is built from the intent that
     * MainActivity recorded as started.
     */
    private static ErrQuestionActivity openFromKeTang() {
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bttom_ketang).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.layoutCuotiben).performClick();
        return Robolectric.buildActivity(ErrQuestionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The question text of the page shown. */
    private static String content(ViewPager pager) {
        // A ViewPager keeps neighbouring pages as children, so child 0 need not be the current
        // page. The shown page is found by its text prefix: tab, the 1-based position, a dot, tab.
        // For example, current item 0 gives "\t1.\t".
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            String text = ((TextView) page.findViewById(R.id.tv_subjectContent)).getText().toString();
            if (text.startsWith("\t" + (pager.getCurrentItem() + 1) + ".\t")) {
                return text;
            }
        }
        // Reached when no child's text carries the current position, which fails the test.
        throw new AssertionError("no page shown");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
