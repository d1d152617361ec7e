package com.brilarel.dingdang.activity.my;

import android.content.Intent;
import android.widget.ListView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.bean.my.MylistBean;
import com.brilarel.dingdang.constant.Constant;

import org.robolectric.shadows.ShadowLooper;

import static com.brilarel.dingdang.SearchScreens.launch;
import static org.robolectric.Shadows.shadowOf;

/** The way the tests reach a screen of the 我的 tab: the app's start, the tab, then the menu row. */
public class MyTab {

    /** Starts the main screen, opens 我的 and taps the row with this title; gives the Intent the row started. */
    public static Intent open(String title) {
        MainActivity main = launch();
        main.findViewById(R.id.btn_bottom_my).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up inside the 我的 fragment's view, found by its tag, rather than on the whole
        // screen.
        ListView rows = main.getSupportFragmentManager().findFragmentByTag(Constant.FRAGMENT_FLAG_MY).getView()
                .findViewById(R.id.listView);
        // Matching the title keeps callers independent of the row order.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (title.equals(((MylistBean) rows.getAdapter().getItem(i)).getText())) {
                rows.performItemClick(null, i, i);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // A missing title fails the test here instead of returning a null Intent.
        throw new AssertionError("no row " + title);
    }
}
