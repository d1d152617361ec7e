/*
 * Checks the home screen's location handling and its banner, with MainActivity opened by
 * SearchScreens.start() or launch(). A system property set by the test steers the located city,
 * and @After clears it. With a city, its name is shown, the fix's latitude and longitude are saved
 * in preferences, and city id 101 goes into the search intents. An empty city gives an error toast
 * and leaves these unset.
 */
package com.brilarel.dingdang.mianfragment;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.ui.ImageCycleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.brilarel.dingdang.SearchScreens.launch;
import static com.brilarel.dingdang.SearchScreens.start;
import static com.brilarel.dingdang.SearchScreens.tap;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void backToTheDefaultLocation() {
        // Clears the property so the next test gets the default fix.
        System.clearProperty("dingdang.location.city");
    }

    @Test
    public void atStartTheLocatedCityIsShownAndPassedOnAndTheBannerCycles() {
        MainActivity main = start();
        assertEquals("北京市", ((HeadControlPanel) main.findViewById(R.id.head_panel)).getHeadMapCityText());
        assertEquals("39.915", BaseApplication.SharePref.getPref("latitude", ""));
        assertEquals("116.404", BaseApplication.SharePref.getPref("longitude", ""));
        // tap() returns the intent the tap started. Both entries carry the located city's id.
        assertEquals("101", tap(main, R.id.layout_find_school).getStringExtra("cityid"));
        assertEquals("101", tap(main, R.id.head_text_search).getStringExtra("cityid"));

        ImageCycleView banner = main.findViewById(R.id.cycleView);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        TextView title = (TextView) banner.getChildAt(1);
        waitFor(() -> pages.getAdapter().getCount() == 2);
        assertEquals("春季学车优惠", title.getText().toString());
        // Four seconds of main-looper time moves the banner on by one page. From the last of its
        // two pages, the next step wraps back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pages.getCurrentItem());
        assertEquals("叮当学车 一站搞定", title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void aFixWithoutACityIsReportedAndChangesNothing() {
        // An empty city makes the fix count as failed.
        System.setProperty("dingdang.location.city", "");
        MainActivity main = launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("定位失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertEquals("", BaseApplication.SharePref.getPref("latitude", ""));
        assertEquals("", ((HeadControlPanel) main.findViewById(R.id.head_panel)).getHeadMapCityText());
    }
}
