/*
 * Tests password recovery from the login page: enter a phone, tick the checkbox, receive a code,
 * then set a new password and log in with it. Helpers chain the activities through the intents
 * each one records. The code is read from the test server's "codes" table. Success is checked on
 * the screen, in the server's users table and in the stored login preferences.
 */
package com.brilarel.dingdang.activity.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

    @Before
    public void noCountdownLeftFromAnEarlierTest() {
        // SEND_MESSAGE_TIME is a static field and keeps its value between tests in one process;
        // resetting it before each test stops an earlier test's countdown from affecting the code
        // step.
        Constant.SEND_MESSAGE_TIME = 0;
    }

    private static FindPwdActivity openFindPwd(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_find_pwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        FindEditPhoneActivity edit = Robolectric.buildActivity(FindEditPhoneActivity.class, intent).setup().get();
        assertEquals("找回密码", ((TextView) edit.findViewById(R.id.head_midle_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.input_phone)).setText(phone);
        ((CheckBox) edit.findViewById(R.id.input_check)).setChecked(true);
        edit.findViewById(R.id.app_next).performClick();
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // The sent-to label fills once the code request is answered, and only then does the server
        // hold the code the test reads.
        waitFor(() -> find.<TextView>findViewById(R.id.txt_already_send).getText().length() > 0);
        return find;
    }

    private static void fill(FindPwdActivity find, String code, String password) {
        ((EditText) find.findViewById(R.id.regist_edit_verification_code)).setText(code);
        ((EditText) find.findViewById(R.id.register_edtitext_password)).setText(password);
        ((EditText) find.findViewById(R.id.register_edtitext_password_again)).setText(password);
        // Both password fields get the same value, so only the code decides the outcome.
        find.findViewById(R.id.regist_finish).performClick();
    }

    /**
     * Logs in as the account whose password was reset, building the login screen from the intent
     * that recovery started.
     */
    private static LoginActivity logIn(Intent intent, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edtitext_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_edtitext_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void aNewPasswordFromTheLoginPageLogsInAndTheOldOneNoLonger() {
        FindPwdActivity find = openFindPwd("13800000001");
        // The real code is taken from the server's "codes" row for this phone.
        fill(find, server.find("codes", "phone", "13800000001").getString("code"), "newpass1");
        waitFor(find::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        Intent toLogin = shadowOf(find).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // After the reset, the old password 123456 is refused and the login screen stays open.
        LoginActivity old = logIn(toLogin, "123456");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActivity login = logIn(toLogin, "newpass1");
        waitFor(login::isFinishing);
        assertTrue(BaseApplication.SharePref.getPref("Login", false));
        // A successful login stores the Login flag and the user id "1" in shared preferences.
        assertEquals("1", BaseApplication.SharePref.getPref("id", ""));
    }

    @Test
    public void aWrongCodeChangesNothing() {
        FindPwdActivity find = openFindPwd("13800000001");
        // "x" cannot match the sent code, so the server keeps the old password and the screen
        // stays open.
        fill(find, "x", "newpass1");
        waitFor(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        assertEquals("123456", server.find("users", "phone", "13800000001").getString("password"));
    }
}
