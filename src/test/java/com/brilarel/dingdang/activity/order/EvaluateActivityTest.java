/*
 * Tests reviewing a coach along two routes into the review screen. The first route starts from a
 * finished lesson order and attaches one picture through the image picker, whose result is handed
 * back by hand. It then checks that a zero rating blocks the upload, and that a valid submit
 * stores the review with its photo URL, changes the order's status and shows the review on the
 * coach page. The second route opens the screen with the extras a booking row sends. It checks
 * that the rating check runs before the text check, and that the stored review keeps the given id.
 * The open helper waits for the coach name before any interaction, and the rate helper rewrites
 * all four inputs so each attempt starts fresh.
 */
package com.brilarel.dingdang.activity.order;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.learnrecord.CoachInfoActivity;
import com.brilarel.dingdang.activity.tool.PickOrTakeImageActivity;
import com.brilarel.dingdang.bean.EvaluateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.list;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.ordersTab;
import static com.brilarel.dingdang.mianfragment.OrderFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a coach from a learnt lesson order or from a booking. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Test
    public void aReviewWithAPictureIsStoredForTheCoachAndTheOrderShowsReviewed() throws IOException {
        TestApplication.logIn("13800000002");
        MainActivity main = ordersTab();
        ListView finished = list(main, 3, 3);
        // The confirm button of row 2 opens the review screen for the order whose server record,
        // id 5, is checked after submitting.
        finished.getAdapter().getView(2, null, finished).findViewById(R.id.btn_sure).performClick();
        EvaluateActivity evaluate = open(shadowOf(main).getNextStartedActivity());

        // The picture is placed in the public Pictures folder, and media read permission is
        // granted, before the picker opens, so its grid can find exactly the one image waited for
        // below.
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        evaluate.findViewById(R.id.txt_post_img).performClick();
        // Robolectric records the start-for-result instead of running it. The test therefore
        // builds the picker from the same intent and later feeds its result back with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(evaluate).getNextStartedActivityForResult();
        PickOrTakeImageActivity picker = Robolectric.buildActivity(PickOrTakeImageActivity.class, pick.intent).setup().get();
        GridView images = picker.findViewById(R.id.grid_images);
        waitFor(() -> images.getAdapter().getCount() == 1);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        picker.findViewById(R.id.btn_pick_done).performClick();
        // Handing the picker's result code and intent back runs the review screen's result
        // handling, which must leave exactly one thumbnail in its grid.
        shadowOf(evaluate).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, ((AdapterView<?>) evaluate.findViewById(R.id.evaluate_img_grid)).getAdapter().getCount());

        // a missing rating is told before anything is uploaded, and the next try goes through
        int reviews = server.table("appraisals").size();
        // A single bar left at 0, here the site rating, is enough to trigger the rating toast. The
        // unchanged appraisal count and the absence of a showing dialog prove that the check runs
        // before any upload starts.
        rate(evaluate, 5, 0, 5, "张教练讲得清楚，很耐心");
        evaluate.findViewById(R.id.btn_commit_evaluate).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(reviews, server.table("appraisals").size());
        rate(evaluate, 5, 4, 5, "张教练讲得清楚，很耐心");
        evaluate.findViewById(R.id.btn_commit_evaluate).performClick();
        // The upload and the post run off the main thread, and the screen finishes only after the
        // success toast, so the test waits on isFinishing.
        waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject review = server.find("appraisals", "conent", "张教练讲得清楚，很耐心");
        assertEquals("1", review.getString("teacherId"));
        assertEquals("5", review.getString("appSource"));
        // The stored photo's thumb URL must point under the server's files path, which shows the
        // picture was uploaded before the review was posted.
        assertTrue(review.getJSONArray("appPhotos").getJSONObject(0).getString("thumbUrl").startsWith(server.url() + "/files/"));
        // The same submission also changes order 5's status on the server to "4".
        assertEquals("4", server.find("orders", "id", "5").getString("orderStatus"));

        CoachInfoActivity coach = Robolectric.buildActivity(CoachInfoActivity.class,
                new Intent().putExtra("teacherId", "1")).setup().get();
        ListView coachReviews = coach.findViewById(R.id.coach_evaluate_list);
        // The coach's reviews arrive asynchronously, and the adapter stays null until they do, so
        // both conditions are checked.
        waitFor(() -> coachReviews.getAdapter() != null && coachReviews.getAdapter().getCount() > 0);
        assertEquals("张教练讲得清楚，很耐心", ((EvaluateBean) coachReviews.getAdapter().getItem(0)).getConent());

        ((SwipeRefreshLayout.OnRefreshListener) page(main, 3)).onRefresh();
        // The refresh reloads the orders page off the main thread, so the test waits until row 2's
        // status text changes rather than asserting at once.
        waitFor(() -> "学员已评价".equals(state(list(main, 3, 3), 2)));
    }

    @Test
    public void ratingsAndTextAreRequiredAndABookingsReviewKeepsItsId() {
        TestApplication.logIn("13800000002");
        // the evaluate button of a booking row (YuyueCoachAdapter)
        EvaluateActivity evaluate = open(new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("coachid", "2").putExtra("appraiseId", "50"));
        int reviews = server.table("appraisals").size();

        // With every bar still at 0 the rating toast appears. Only once all three bars are set
        // does an empty text give the text toast, which fixes the order of the two checks.
        evaluate.findViewById(R.id.btn_commit_evaluate).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        rate(evaluate, 4, 4, 4, "");
        evaluate.findViewById(R.id.btn_commit_evaluate).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        // Three non-zero ratings plus text pass both checks, and the submit goes through.
        rate(evaluate, 3, 4, 4, "李教练很准时");
        evaluate.findViewById(R.id.btn_commit_evaluate).performClick();
        waitFor(evaluate::isFinishing);
        // Exactly one appraisal is added, and it is found under id 50, so the appraiseId extra
        // becomes the stored id and the coachid extra becomes its teacherId.
        assertEquals(reviews + 1, server.table("appraisals").size());
        JSONObject review = server.find("appraisals", "id", "50");
        assertEquals("李教练很准时", review.getString("conent"));
        assertEquals("2", review.getString("teacherId"));
    }

    private static EvaluateActivity open(Intent intent) {
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        // The coach name is filled in from the server asynchronously. Waiting for it means the
        // screen's first load is done before any click.
        waitFor(() -> ((TextView) evaluate.findViewById(R.id.tv_coach_name)).getText().length() > 0);
        return evaluate;
    }

    /**
     * Every call sets all three bars and the text, so each submit sees exactly these values and
     * nothing left over from an earlier attempt. A rating of 0 leaves a bar empty.
     */
    private static void rate(EvaluateActivity evaluate, int ability, int site, int manner, String text) {
        ((RatingBar) evaluate.findViewById(R.id.ratingBar_ability)).setRating(ability);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar_site)).setRating(site);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar_manner)).setRating(manner);
        ((EditText) evaluate.findViewById(R.id.edit_evaluate)).setText(text);
    }

    /** A picture file in the folder, as a camera or the gallery leaves one. */
    private static File picture(File folder) throws IOException {
        // mkdirs creates the Pictures folder if it is absent. Files.copy throws
        // FileAlreadyExistsException if the target already exists, so this helper runs only once
        // per test.
        folder.mkdirs();
        File file = new File(folder, "IMG_20261201_1000.png");
        Files.copy(Paths.get("stubs/server/files/coach.png"), file.toPath());
        return file;
    }

    private static String state(ListView list, int position) {
        // Reads the status text from a freshly built row for the position, so it reflects the
        // adapter's current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.order_type)).getText().toString();
    }
}
