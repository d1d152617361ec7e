/*
 * Tests the profile screen opened by tapping the portrait on the 我的 tab after
 * TestApplication.logIn(). openFromMyTab waits until the phone field is filled, which shows the
 * profile has loaded. The first test also goes through the image picker: a PNG written to shared
 * storage is picked, the picker's result is passed back to MyInfoActivity, and the upload is
 * checked by downloading the stored avator URL. Each test checks the toast, the server's users
 * record with id "1", and SharePref.
 */
package com.brilarel.dingdang.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.tool.PickOrTakeImageActivity;
import com.brilarel.dingdang.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    /**
     * With no argument, logIn() logs in the user whose server record has id "1" and phone
     * 13800000001, as the assertions show.
     */
    private static MyInfoActivity openFromMyTab() {
        TestApplication.logIn();
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bottom_my).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_head_portrait).performClick();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The edit fields are filled after a server reply, so an empty phone means the profile has
        // not loaded yet.
        waitFor(() -> text(info, R.id.edt_phone).length() > 0);
        return info;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editTheProfileAndThePortraitFromMyTab() throws IOException {
        MyInfoActivity info = openFromMyTab();
        assertEquals("小叮当", text(info, R.id.edt_nickname));
        assertEquals("王小明", text(info, R.id.edt_realname));
        assertEquals("男", text(info, R.id.edt_sex));
        assertEquals("13800000001", text(info, R.id.edt_phone));
        assertEquals("北京市东城区东华门大街1号", text(info, R.id.edt_address));

        // The portrait: a picture on the device picked through the image picker, then uploaded.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        // The bytes come from the stub server's files so they can later be compared with what the
        // uploaded URL returns.
        byte[] bytes = Files.readAllBytes(new File("stubs/server/files/coach.png").toPath());
        Files.write(picture.toPath(), bytes);
        // READ_MEDIA_IMAGES is granted before the picker starts so that the picker may read the
        // picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        info.findViewById(R.id.img_my_portrait).performClick();
        // The portrait tap starts the picker for a result. The IntentForResult keeps the request
        // Intent.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        PickOrTakeImageActivity picker = Robolectric.buildActivity(PickOrTakeImageActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid_images);
        // Exactly one image is expected: the picture written above.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // A real item view from the adapter is passed, so the grid's click handler receives a view
        // as well as position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.btn_pick_done).performClick();
        // The two activities were built separately, so the picker's result code and result Intent
        // are delivered to the profile screen by hand.
        shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload completes before any save. The toast says the portrait was uploaded and takes
        // effect once saved.
        waitFor(() -> "头像已上传,保存后生效".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) info.findViewById(R.id.edt_nickname)).setText("叮当");
        ((EditText) info.findViewById(R.id.edt_address)).setText("北京市西城区西单北大街2号");
        info.findViewById(R.id.btn_save).performClick();
        waitFor(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // avator is a URL on the test server. Fetching it below must return exactly the bytes that
        // were written.
        String avator = server.find("users", "id", "1").getString("avator");
        assertEquals("叮当", server.find("users", "id", "1").getString("nickName"));
        assertEquals("北京市西城区西单北大街2号", server.find("users", "id", "1").getString("address"));
        // Fields that were not edited survive the save, so realName stays 王小明.
        assertEquals("王小明", server.find("users", "id", "1").getString("realName"));
        assertArrayEquals(bytes, new java.net.URL(avator).openStream().readAllBytes());
        assertEquals("叮当", BaseApplication.SharePref.getPref("nickName", ""));
        assertEquals(avator, BaseApplication.SharePref.getPref("avator", ""));
        // With a complete profile the save flag is true. The last test shows that it is false when
        // the address is empty.
        assertTrue(BaseApplication.SharePref.getPref("save", false));
    }

    @Test
    public void aRefusedSaveKeepsTheScreenAndTheStoredProfile() {
        MyInfoActivity info = openFromMyTab();
        ((EditText) info.findViewById(R.id.edt_phone)).setText("13800000002");
        info.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "保存失败,该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        // Neither the server nor SharePref keeps the refused phone.
        assertEquals("13800000001", server.find("users", "id", "1").getString("phone"));
        assertEquals("13800000001", BaseApplication.SharePref.getPref("phone", ""));
    }

    @Test
    public void aProfileSavedWithoutAddressIsMarkedIncomplete() {
        MyInfoActivity info = openFromMyTab();
        ((EditText) info.findViewById(R.id.edt_address)).setText("");
        info.findViewById(R.id.btn_save).performClick();
        waitFor(info::isFinishing);
        assertEquals("", server.find("users", "id", "1").getString("address"));
        // The default here is true, so reading false proves the app wrote false.
        assertFalse(BaseApplication.SharePref.getPref("save", true));
    }
}
