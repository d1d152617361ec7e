package com.brilarel.dingdang.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.start.GuideActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.mianfragment.HomeFragment;
import com.brilarel.dingdang.mianfragment.KeTangFragment;
import com.brilarel.dingdang.mianfragment.MyFragment;
import com.brilarel.dingdang.mianfragment.OrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartShowsTheGuideWhoseLastPageLeadsToTheMainScreen() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pages = guideActivity.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.imageButton);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        }
        Intent main = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(BaseApplication.SharePref.getPref("is_guide", true));

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertFalse(mainActivity.isFinishing());
        assertEquals(Constant.FRAGMENT_FLAG_HOME, MainActivity.currFragTag);
    }

    @Test
    public void laterStartsOpenTheMainScreenAndEachBottomButtonShowsItsTab() {
        BaseApplication.SharePref.setPref("is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.FRAGMENT_FLAG_HOME) instanceof HomeFragment);

        int[] buttons = {R.id.btn_bttom_ketang, R.id.btn_bottom_order, R.id.btn_bottom_my, R.id.btn_bttom_home};
        String[] tags = {Constant.FRAGMENT_FLAG_KETANG, Constant.FRAGMENT_FLAG_ORDER, Constant.FRAGMENT_FLAG_MY,
                Constant.FRAGMENT_FLAG_HOME};
        Class<?>[] tabs = {KeTangFragment.class, OrderFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tags[i], MainActivity.currFragTag);
            assertTrue(tabs[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(tags[i])));
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
        }
    }

    @Test
    public void theGuideRecreatedByTheSystemKeepsItsPicturesAndItsWayToTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().recreate().get();
        ViewPager pages = guide.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertNotNull(pages.getChildAt(i).findViewById(R.id.imageView).getBackground());
            View button = pages.getChildAt(i).findViewById(R.id.imageButton);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
