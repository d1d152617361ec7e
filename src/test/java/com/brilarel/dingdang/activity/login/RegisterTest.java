/*
 * Drives registration through Robolectric, starting from the 我的 tab. openRegisterFromMyTab reaches
 * the phone page, next submits a phone and the agreement to reach the code page, and fill submits
 * the code and both passwords. Each test checks the toast, the activity that starts next, and the
 * test server's "codes" and "users" records, so both the UI and the stored state are verified.
 * Constant.SEND_MESSAGE_TIME is static and is shared by every phone page and the code page's
 * countdown, which is why the @Before method clears it.
 */
package com.brilarel.dingdang.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.my.baokaoxuzhi.UserProtocolActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Without this reset, a countdown started by next() in one test could make the next() of a
     * later test get the too-frequent toast instead of the code page.
     */
    @Before
    public void noCountdownLeftFromAnEarlierTest() {
        // A fresh process starts without a running SMS countdown; the field is static.
        Constant.SEND_MESSAGE_TIME = 0;
    }

    /**
     * Setting is_guide to false lets MainActivity open straight to its tabs. The main looper is
     * idled after the switch to the 我的 tab so that pending work runs before my_to_register is
     * clicked. The phone page is built from the Intent that the main screen started.
     */
    private static EditPhoneActivity openRegisterFromMyTab() {
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bottom_my).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_to_register).performClick();
        return Robolectric.buildActivity(EditPhoneActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The Intent must carry the phone in the "phone" extra. The helper waits until
     * txt_already_send holds text, which shows the code request has come back, and then checks
     * that the text names the phone. For "13912345678" the text is "已向13912345678发送验证码短信".
     */
    private static RegisterActivity next(EditPhoneActivity edit, String phone) {
        ((EditText) edit.findViewById(R.id.input_phone)).setText(phone);
        ((CheckBox) edit.findViewById(R.id.input_check)).setChecked(true);
        edit.findViewById(R.id.app_next).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(phone, intent.getStringExtra("phone"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        TextView sent = register.findViewById(R.id.txt_already_send);
        waitFor(() -> sent.getText().length() > 0);
        assertEquals("已向" + phone + "发送验证码短信", sent.getText().toString());
        return register;
    }

    /**
     * This helper does not wait. Validation toasts can be asserted right after it returns, but a
     * result that needs a server reply must be waited for.
     */
    private static void fill(RegisterActivity register, String code, String password, String again) {
        ((EditText) register.findViewById(R.id.regist_edit_verification_code)).setText(code);
        ((EditText) register.findViewById(R.id.register_edtitext_password)).setText(password);
        ((EditText) register.findViewById(R.id.register_edtitext_password_again)).setText(again);
        register.findViewById(R.id.regist_finish).performClick();
    }

    @Test
    public void registerFromMyTabThenLogInPage() {
        // The code is read from the server's codes record for this phone, so the test needs no
        // SMS.
        RegisterActivity register = next(openRegisterFromMyTab(), "13912345678");
        fill(register, server.find("codes", "phone", "13912345678").getString("code"), "secret1", "secret1");
        // The page finishing is the sign of success. After it, the app shows 注册成功 and starts
        // LoginActivity, and the server holds the new password.
        waitFor(register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("secret1", server.find("users", "phone", "13912345678").getString("password"));
    }

    @Test
    public void phonePageChecksThePhoneTheAgreementAndTheCountdown() {
        EditPhoneActivity edit = openRegisterFromMyTab();
        EditText phone = edit.findViewById(R.id.input_phone);
        // Ten digits are rejected as a malformed phone before the agreement is checked.
        phone.setText("1391234567");
        edit.findViewById(R.id.app_next).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // A valid phone with the agreement unticked is refused, and no activity is started, as the
        // assertNull shows.
        phone.setText("13912345678");
        edit.findViewById(R.id.app_next).performClick();
        assertEquals("请同意叮当学车用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        // The agreement link opens UserProtocolActivity. Its title is checked to show that the
        // right document page was built.
        edit.findViewById(R.id.tv_user_protocol).performClick();
        Intent protocol = shadowOf(edit).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class, protocol).setup().get();
        assertEquals("叮当学车学员协议", ((TextView) page.findViewById(R.id.head_midle_title)).getText().toString());

        // The code is sent at once and the button counts down; meanwhile no new code may be asked for.
        RegisterActivity register = next(edit, "13912345678");
        TextView send = register.findViewById(R.id.btn_send);
        assertFalse(send.isEnabled());
        assertEquals("60秒后重新获取", send.getText().toString());
        // A second phone page in the same test shares the static countdown, so even a different
        // number gets the too-frequent toast.
        EditPhoneActivity again = openRegisterFromMyTab();
        ((EditText) again.findViewById(R.id.input_phone)).setText("13912345679");
        ((CheckBox) again.findViewById(R.id.input_check)).setChecked(true);
        again.findViewById(R.id.app_next).performClick();
        assertEquals("发送短信过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());

        // Advancing the main looper's clock by 60 seconds ends the countdown without real waiting.
        // The button then re-enables and shows its normal label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
        // The first code is kept so the test can show that the resend replaced it with a new one.
        String first = server.find("codes", "phone", "13912345678").getString("code");
        send.performClick();
        waitFor(() -> register.<TextView>findViewById(R.id.txt_already_send).getText().length() > 0);
        assertNotEquals(first, server.find("codes", "phone", "13912345678").getString("code"));
    }

    @Test
    public void registerChecksTheFieldsAndShowsTheServersRefusal() {
        // "13800000001" is already registered on the server with password "123456", and the last
        // assertions rely on this.
        RegisterActivity register = next(openRegisterFromMyTab(), "13800000001");
        String code = server.find("codes", "phone", "13800000001").getString("code");
        // Each local check is tested on its own by keeping the other fields valid: an empty code,
        // an empty password, a confirmation that does not match, and a 5-character password
        // outside the 6–16 range.
        fill(register, "", "secret1", "secret1");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        fill(register, code, "", "secret1");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(register, code, "secret1", "secret2");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        fill(register, code, "12345", "12345");
        assertEquals("密码长度在6-16位", ShadowToast.getTextOfLatestToast());

        // Prefixing "x" makes a wrong code that still passes the local checks, so the refusal
        // comes from the server.
        fill(register, "x" + code, "secret1", "secret1");
        waitFor(() -> "注册失败验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The correct code is still refused because the phone exists. The page stays open and the
        // stored password is unchanged.
        fill(register, code, "secret1", "secret1");
        waitFor(() -> "注册失败该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertEquals("123456", server.find("users", "phone", "13800000001").getString("password"));
    }
}
