/*
 * Drives the settings screen through its sign-out, cache-clearing, update-check, about and
 * feedback entries. Each test checks what a user would see (dialogs, toasts, started Intents) and
 * what changed in shared preferences, the image cache directory and the tables of
 * TestApplication.server. Each test reaches SettingActivity through openSettings, which taps
 * through MainActivity and builds the settings screen from the Intent that tap started. Outcomes
 * that hang on a server reply are polled with waitFor instead of being asserted straight after the
 * tap.
 */
package com.brilarel.dingdang.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.TestApplication;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.constant.Constant;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.brilarel.dingdang.TestApplication.server;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Set by openSettings and kept so that signOutThenMyTabOffersLoginAgain can restart and resume
     * the same MainActivity once settings has finished; it is null until openSettings runs.
     */
    private ActivityController<MainActivity> main;

    /** 我的 → the settings button. */
    private SettingActivity openSettings() {
        // Must be written before MainActivity is built, so the guide is skipped and the bottom
        // tabs can be clicked.
        BaseApplication.SharePref.setPref("is_guide", false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn_bottom_my).performClick();
        // Runs the tab switch posted to the main looper, so btn_my_setting is in place before it
        // is clicked.
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.btn_my_setting).performClick();
        // Robolectric only records the started Intent, so it is taken here and handed to a
        // SettingActivity built by hand.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Puts MainActivity in the background as settings comes to the front; the sign-out test
        // depends on this when it later calls restart().resume().
        main.pause().stop();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Works only on dialogs whose layout holds the SweetAlert library's title_text view, which is
     * looked up by the library's own resource id.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    /**
     * True only while the latest dialog is a platform ProgressDialog that is still showing. A
     * SweetAlertDialog shown later, or a dismissed progress dialog, gives false.
     */
    private static boolean progressShowing() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof android.app.ProgressDialog && latest.isShowing();
    }

    @Test
    public void signOutThenMyTabOffersLoginAgain() {
        // Logged in, so sign-out asks for confirmation; signOutWhenNotLoggedInSaysSo covers the
        // logged-out case.
        TestApplication.logIn();
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.layout_sign_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗", title(confirm));
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(setting.isFinishing());
        // The defaults are the opposite of the expected values (true for "Login", "x" for "id"),
        // so these pass only if sign-out wrote false and "" and not if the entries were simply
        // absent.
        assertFalse(BaseApplication.SharePref.getPref("Login", true));
        assertEquals("", BaseApplication.SharePref.getPref("id", "x"));

        // Replays MainActivity returning to the front after settings closed, which is when the
        // "my" tab has to show the logged-out state.
        main.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.my_to_login).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.my_to_register).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.txt_my_userid).getVisibility());
        // Going to another tab and back keeps the user logged out.
        main.get().findViewById(R.id.btn_bttom_home).performClick();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.btn_bottom_my).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.my_to_login).getVisibility());
        assertEquals("", BaseApplication.SharePref.getPref("id", "x"));
        assertEquals("", BaseApplication.SharePref.getPref("nickName", "x"));
    }

    @Test
    public void signOutWhenNotLoggedInSaysSo() {
        // No logIn here, so the tap only shows an informational dialog and the screen stays open.
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.layout_sign_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您还没有登录", title(dialog));
        assertFalse(setting.isFinishing());
    }

    @Test
    public void clearTheCache() throws IOException {
        // The file is written into the image loader's cache directory before the screen opens, so
        // the size shown on opening includes it. Its 2048 bytes are what the test expects to give
        // a label ending in "KB".
        File cache = StorageUtils.getCacheDirectory(RuntimeEnvironment.getApplication());
        Files.write(new File(cache, "picture.png").toPath(), new byte[2048]);
        SettingActivity setting = openSettings();
        TextView size = setting.findViewById(R.id.cache_size);
        assertTrue(size.getText().toString().endsWith("KB"));

        setting.findViewById(R.id.layout_clearcache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗", title(confirm));
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // After clearing, the same TextView must read "0B" without reopening the screen, and the
        // file itself must be gone.
        assertEquals("0B", size.getText().toString());
        assertFalse(new File(cache, "picture.png").exists());
    }

    @Test
    public void checkForUpdateWhenUpToDate() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.layout_update).performClick();
        // Checked straight after the tap, before any reply; the same dialog must be gone once the
        // up-to-date toast has arrived.
        assertTrue(progressShowing());
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progressShowing());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedForInstalling() {
        // Setting the type-1 app version's codeNumber to "2" on the server is what makes the check
        // find a newer version. The content becomes the offer text asserted below.
        server.find("appVersions", "type", "1").put("codeNumber", "2");
        server.find("appVersions", "type", "1").put("content", "新增预约提醒");
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.layout_update).performClick();
        // The progress dialog stays the latest dialog until the reply comes, so the test polls
        // until a SweetAlertDialog replaces it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", title(offer));
        assertEquals("新增预约提醒", ((TextView) offer.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        offer.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The install Intent is started only after the download completes. Peeking waits for it
        // without consuming it, so getNextStartedActivity can still read it.
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded package must be written, non-empty, as dingdang.apk in the external cache
        // directory.
        assertTrue(new File(setting.getExternalCacheDir(), "dingdang.apk").length() > 0);
    }

    @Test
    public void aFailedUpdateCheckIsReportedAndClosesTheProgress() {
        // With the appVersions table empty there is no version to compare against, and the test
        // expects the failure toast and a closed progress dialog.
        server.table("appVersions").clear();
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.layout_update).performClick();
        waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progressShowing());
    }

    @Test
    public void aboutPage() {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.layout_about).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.head_midle_title)).getText().toString());
    }

    @Test
    public void feedbackReachesTheServer() {
        TestApplication.logIn();
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.layout_feedback).performClick();
        // Built from the Intent the feedback entry started, so it carries whatever settings passed
        // along.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("希望增加夜间练车时段");
        feedback.findViewById(R.id.btn_commit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The stored suggestion must carry userId "1", the user that TestApplication.logIn() with
        // no number signs in as.
        assertEquals("1", server.find("suggestions", "content", "希望增加夜间练车时段").getString("userId"));
    }

    @Test
    public void emptyFeedbackIsRefusedByTheServer() {
        // Built with no Intent and without logging in. Submitting an empty text must end in the
        // failure toast, with the screen still open and nothing stored.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "提交失败，请重新提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertTrue(server.table("suggestions").isEmpty());
    }
}
