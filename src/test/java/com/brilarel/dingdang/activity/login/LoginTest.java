/*
 * Tests logging in from the My tab of the main screen, and the refusals for empty fields and a
 * wrong password. The first test pauses and stops the main activity while the login screen is up
 * and restarts it afterwards, so the tab has to show the user's name when it returns to the
 * foreground. A successful login is checked through the shared preferences and through the push
 * tags and alias read from JPushInterface.
 */
package com.brilarel.dingdang.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_edtitext_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edtitext_password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void logInFromMyTabThenTheTabShowsTheUsersName() {
        // Stored before MainActivity is built, so its startup reads this value.
        BaseApplication.SharePref.setPref("is_guide", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btn_bottom_my).performClick();
        // Runs the main looper's queued work so the My tab is showing before its login button is
        // clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_to_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Sends the main screen to the background, as happens behind the login screen on a device.
        controller.pause().stop();

        logIn(login, "13800000002", "123456");
        waitFor(login::isFinishing);
        assertTrue(BaseApplication.SharePref.getPref("Login", false));
        assertEquals("2", BaseApplication.SharePref.getPref("id", ""));
        // agentid is stored as a long, so the default passed and the value expected are longs too.
        assertEquals(1L, BaseApplication.SharePref.getPref("agentid", 0L));
        // After login, the push tags hold "1" and the alias holds the user's id "2".
        assertEquals(Collections.singleton("1"), JPushInterface.getTags());
        assertEquals("2", JPushInterface.getAlias());

        // Bringing the main screen back to the front must make the tab reload and show the
        // logged-in name.
        controller.restart().resume();
        TextView name = main.findViewById(R.id.txt_my_userid);
        waitFor(() -> "学员小李".equals(name.getText().toString()) && name.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.my_to_login).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A single space counts as empty, and the refusal comes at once, without a server round
        // trip.
        logIn(login, "13800000001", " ");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        logIn(login, "", "123456");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000001", "654321");
        // A wrong password has to go to the server, so the test waits for the toast.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves the Login flag unset.
        assertFalse(BaseApplication.SharePref.getPref("Login", false));
    }
}
