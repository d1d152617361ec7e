/*
 * Tests the message screens opened from 我的消息, first for user 13800000002 and then for the user
 * logged in by logIn(). open() waits until the categories list has an adapter. category() taps a
 * row, builds the message list from the started Intent and waits for that list's adapter. Both
 * screens use the list id list_my_message and the hint view tishi, which the tests expect to be
 * visible when a list is empty.
 */
package com.brilarel.dingdang.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brilarel.dingdang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brilarel.dingdang.SearchScreens.row;
import static com.brilarel.dingdang.SearchScreens.text;
import static com.brilarel.dingdang.TestApplication.logIn;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the enrolled user has 系统消息 (2), 预约提醒 (1) and 订单消息 (none). */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    private static MyMessageActivity open() {
        Intent intent = MyTab.open("我的消息");
        assertEquals(MyMessageActivity.class.getName(), intent.getComponent().getClassName());
        MyMessageActivity categories = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        waitFor(() -> list(categories).getAdapter() != null);
        return categories;
    }

    /** Taps a category; gives its messages once they are shown. */
    private static MyMessageMsgActivity category(MyMessageActivity categories, int position) {
        // The row view is passed as null, so only the position drives the click.
        list(categories).performItemClick(null, position, position);
        MyMessageMsgActivity messages = Robolectric.buildActivity(MyMessageMsgActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        waitFor(() -> list(messages).getAdapter() != null);
        return messages;
    }

    private static ListView list(android.app.Activity screen) {
        return screen.findViewById(R.id.list_my_message);
    }

    @Test
    public void categoriesThenTheirMessagesNewestFirstThenOneMessage() {
        logIn("13800000002");
        MyMessageActivity categories = open();
        assertEquals(3, list(categories).getAdapter().getCount());
        assertEquals("系统消息", text(row(list(categories), 0), R.id.tv_message_name));
        assertEquals("2条", text(row(list(categories), 0), R.id.tv_message_count));
        // While categories exist, the tishi hint is hidden.
        assertEquals(View.GONE, categories.findViewById(R.id.tishi).getVisibility());

        MyMessageMsgActivity messages = category(categories, 0);
        assertEquals(2, list(messages).getAdapter().getCount());
        // Newest first: 学车须知更新 comes above 欢迎使用叮当学车.
        assertEquals("学车须知更新", text(row(list(messages), 0), R.id.tv_msg_title));
        assertEquals("欢迎使用叮当学车", text(row(list(messages), 1), R.id.tv_msg_title));

        // Position 1 is the older message. Its title, body and date fill the detail page.
        list(messages).performItemClick(null, 1, 1);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        assertEquals("欢迎使用叮当学车", text(detail, R.id.message_title));
        assertEquals("叮当学车为您提供找驾校、找教练、约课时和在线练题，祝您学车顺利！", text(detail, R.id.message_info));
        assertEquals("2026-11-01 10:00:00", text(detail, R.id.message_date));
    }

    @Test
    public void noMessagesShowTheHint() {
        logIn("13800000002");
        // Position 2 is 订单消息, which has no messages for this user.
        MyMessageMsgActivity none = category(open(), 2);
        assertEquals(0, list(none).getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tishi).getVisibility());

        // logIn() with no argument switches to another user. For that user the categories list
        // itself is empty, and its hint shows.
        logIn();
        MyMessageActivity noCategories = open();
        assertEquals(0, list(noCategories).getAdapter().getCount());
        assertEquals(View.VISIBLE, noCategories.findViewById(R.id.tishi).getVisibility());
    }
}
