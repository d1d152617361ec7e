/*
 * Calls DingDangServer for a new phone number: it sends a code, registers with that code, then
 * logs in with a wrong password and with the right one. After each call, the test checks the
 * Message posted to a main-looper Handler. Replies collect in a list, and next() waits for one
 * more reply than it saw when called and returns that reply.
 */
package com.brilarel.dingdang.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brilarel.dingdang.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DingDangServerTest {

    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message, because the looper recycles the original once handleMessage
            // returns.
            replies.add(Message.obtain(msg));
        }
    };

    private Message next() {
        int count = replies.size();
        waitFor(() -> replies.size() > count);
        return replies.get(count);
    }

    @Test
    public void registerThenLogIn() {
        DingDangServer dd = DingDangServer.getInstance();
        dd.sendMessage("13912345678", "test", handler);
        assertEquals(9000, next().what);
        // The code is read from the server's codes table, so registration uses the code that was
        // actually issued.
        String code = server.find("codes", "phone", "13912345678").getString("code");
        dd.register("13912345678", "secret1", code, "test", handler);
        assertEquals(9002, next().what);

        dd.login("13912345678", "wrong1", "test", handler);
        Message wrong = next();
        assertEquals(9005, wrong.what);
        // A failed login carries its error text in obj. The successful one below carries a
        // UserInfoBean instead.
        assertEquals("用户名或密码错误", wrong.obj);

        dd.login("13912345678", "secret1", "test", handler);
        Message right = next();
        assertEquals(9004, right.what);
        assertEquals("13912345678", ((UserInfoBean) right.obj).getPhone());
    }
}
