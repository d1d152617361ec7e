package com.brilarel.dingdang;

import android.os.Looper;
import android.widget.EditText;

import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.base.BaseApplication;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests run it: the stand-in server is started (and put back to its seed data)
 * before BaseApplication.onCreate, so that UrlConstant points at it.
 */
public class TestApplication extends BaseApplication {

    public static StandInServer server;

    @Override
    public void onCreate() {
        try {
            server = StandInServer.start();
            server.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Logs the seeded user 1 (13800000001, not enrolled at a school) in through the login screen. */
    public static void logIn() {
        logIn("13800000001");
    }

    /** Logs a seeded user in through the login screen (2 = 13800000002, enrolled at school 1). */
    public static void logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edtitext_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edtitext_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
    }

    /** Runs the main looper until the condition holds: server replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
