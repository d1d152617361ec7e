package com.brilarel.dingdang.activity.city;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SearchSchoolActivity;
import com.brilarel.dingdang.adapter.NearbySchoolAdapter;
import com.brilarel.dingdang.ui.HeadControlPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.brilarel.dingdang.SearchScreens.click;
import static com.brilarel.dingdang.SearchScreens.open;
import static com.brilarel.dingdang.SearchScreens.start;
import static com.brilarel.dingdang.SearchScreens.tap;
import static com.brilarel.dingdang.SearchScreens.texts;
import static com.brilarel.dingdang.TestApplication.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetProvinceActivityTest {

    /** Picks province and city through the picker the header's city opens; gives the home screen its result. */
    private static void pick(MainActivity main, int province, int city) {
        main.findViewById(R.id.head_text_city).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        GetProvinceActivity provinces = open(GetProvinceActivity.class, picker.intent);
        ListView provinceList = provinces.findViewById(R.id.select_city);
        waitFor(() -> provinceList.getAdapter() != null);
        assertEquals(asList("北京", "河北省", "上海"), texts(provinceList, R.id.tv_city_name));
        click(provinceList, province);
        ShadowActivity.IntentForResult cityPicker = shadowOf(provinces).getNextStartedActivityForResult();
        GetCityActivity cities = open(GetCityActivity.class, cityPicker.intent);
        ListView cityList = cities.findViewById(R.id.select_city);
        waitFor(() -> cityList.getAdapter() != null);
        click(cityList, city);
        assertTrue(cities.isFinishing());
        shadowOf(provinces).receiveResult(cityPicker.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertTrue(provinces.isFinishing());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
    }

    @Test
    public void aPickedCityIsConfirmedShownAndUsedByTheSchoolList() {
        MainActivity main = start();
        assertEquals("101", tap(main, R.id.layout_find_school).getStringExtra("cityid"));
        pick(main, 1, 0);
        TextView title = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text);
        assertEquals("切换城市", title.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("石家庄市", ((HeadControlPanel) main.findViewById(R.id.head_panel)).getHeadMapCityText());

        SearchSchoolActivity schools = open(SearchSchoolActivity.class, tap(main, R.id.layout_find_school));
        ListView list = schools.findViewById(R.id.search_school);
        waitFor(() -> list.getAdapter() instanceof NearbySchoolAdapter);
        assertEquals(asList("燕赵驾校"), texts(list, R.id.tv_jiaxiao_name));
    }

    @Test
    public void theLocatedCityIsTakenWithoutAskingAndABackedOutOrCancelledPickChangesNothing() {
        MainActivity main = start();
        tap(main, R.id.layout_find_school);
        main.findViewById(R.id.head_text_city).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("101", tap(main, R.id.layout_find_school).getStringExtra("cityid"));

        pick(main, 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("北京市", ((HeadControlPanel) main.findViewById(R.id.head_panel)).getHeadMapCityText());
        assertEquals("101", tap(main, R.id.layout_find_school).getStringExtra("cityid"));

        pick(main, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals("北京市", ((HeadControlPanel) main.findViewById(R.id.head_panel)).getHeadMapCityText());
        assertEquals("101", tap(main, R.id.layout_find_school).getStringExtra("cityid"));
    }
}
