/*
 * Tests the whole-package order confirmation screen reached from the booking dialog. In the first
 * test the user's address is blanked, so the screen shows a complete-your-profile alert.
 * Confirming the alert opens the profile screen, and pressing submit shows the alert again without
 * creating an order. A second screen built while the "save" preference is false toasts, finishes
 * and opens the profile screen during setup. The second test checks that two decimal subject
 * prices add up to an exact total on screen.
 */
package com.brilarel.dingdang.activity.order;

import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.my.MyInfoActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.YuyueDialogActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.YuyueDialogActivityTest;
import com.brilarel.dingdang.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WholeOrderSubmitActivityTest {

    @Test
    public void anIncompleteProfileSendsTheUserToTheProfileInsteadOfOrdering() {
        // Blanking the address of user 1 on the server before logging in makes the profile
        // incomplete, which the confirmation screen detects.
        server.find("users", "id", "1").put("address", "");
        TestApplication.logIn();
        YuyueDialogActivity dialog = YuyueDialogActivityTest.openDialog("1", 0);
        dialog.findViewById(R.id.btn_commit).performClick();
        WholeOrderSubmitActivity submit = Robolectric.buildActivity(WholeOrderSubmitActivity.class,
                shadowOf(dialog).getNextStartedActivity()).setup().get();
        // The alert appears after an asynchronous check, so the test waits until the latest dialog
        // is a SweetAlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请完善个人信息", alert.getTitleText());
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(MyInfoActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());

        int orders = server.table("orders").size();
        // Submitting again must only show the alert again. The order count taken just before
        // proves that no order was posted.
        submit.findViewById(R.id.btn_submit).performClick();
        assertEquals("请完善个人信息", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(orders, server.table("orders").size());

        // a profile saved incomplete on the profile screen closes the confirmation on the way back
        BaseApplication.SharePref.setPref("save", false);
        // Reusing the first screen's intent rebuilds the same confirmation. Because "save" is
        // false, the toast, the finish and the start of the profile screen have all happened by
        // the time setup returns, so no wait is needed.
        WholeOrderSubmitActivity again = Robolectric.buildActivity(WholeOrderSubmitActivity.class, submit.getIntent()).setup().get();
        assertEquals("个人信息不完善,请完善个人信息", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals(MyInfoActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTotalOfSubjectsWithDecimalPricesIsTheirExactSum() {
        // fluentPut returns the same JSONObject, so the second price is chained onto it.
        server.find("goods", "id", "1").fluentPut("subjectOnePrice", 99.99).put("subjectTwoPrice", 299.9);
        TestApplication.logIn();
        YuyueDialogActivity dialog = YuyueDialogActivityTest.openDialog("1", 0);
        // Ticking check2 adds subject two alongside subject one, so both decimal prices go into
        // the total.
        dialog.findViewById(R.id.check2).performClick();
        dialog.findViewById(R.id.btn_commit).performClick();
        WholeOrderSubmitActivity submit = Robolectric.buildActivity(WholeOrderSubmitActivity.class,
                shadowOf(dialog).getNextStartedActivity()).setup().get();
        // 99.99 + 299.9 must appear as exactly 399.89 after the yuan sign, with no trailing
        // floating-point digits.
        assertEquals("￥399.89", ((TextView) submit.findViewById(R.id.price)).getText().toString());
    }
}
