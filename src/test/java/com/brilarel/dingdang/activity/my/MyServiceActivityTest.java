/*
 * Tests that the service page, opened from row 7 of the 我的 menu, shows the title 客服中心, and that
 * tapping its phone number starts a dial Intent for tel:400-000-0000.
 */
package com.brilarel.dingdang.activity.my;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyServiceActivityTest {

    @Test
    public void theServicePhoneOpensTheDialler() {
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bottom_my).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = main.findViewById(R.id.listView);
        // A real row view from the adapter is passed along with position and id 7.
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
        MyServiceActivity service = Robolectric.buildActivity(MyServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("客服中心", ((TextView) service.findViewById(R.id.head_midle_title)).getText().toString());

        service.findViewById(R.id.txt_kefu_phone).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        // ACTION_DIAL only opens the dialler with the number filled in. It places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
