/*
 * Searches driving schools in the city given by the "cityid" extra. onCreate binds the header
 * search field and button, the grid and the result list, then requestHot() loads a grid of schools
 * for that city, shown by name. A tap on the search button with non-empty text hides the keyboard,
 * shows the progress wheel and calls requestAgent(), whose results arrive in the 9013 branch and
 * fill the list. Tapping a grid cell or a list row opens AgentInfoActivity with that school's
 * agentId and also saves agentId and wholeType "1" in shared preferences.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.NearbySchoolAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.HotCityBean;
import com.brilarel.dingdang.bean.NearbySchool;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.util.Utility;
import com.brilarel.dingdang.view.NoScrollGridView;
import com.brilarel.dingdang.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchActivity extends BaseActivity {

    private HeadControlPanel headControlPanel;
    private EditText headEditTextSchoolSearch;
    /**
     * Latest search result; list row positions index into it, so it is replaced only together with
     * the list adapter.
     */
    private ArrayList<NearbySchool> schools;
    private String cityid;
    private RelativeLayout headSearchLayou;
    /**
     * Schools behind the grid; grid position i maps to element i here.
     */
    private List<HotCityBean> hotCityBeans;
    private NoScrollGridView gridview;
    private ProgressWheel progressWheel;
    private NearbySchoolAdapter nearbySchoolAdapter;
    private NoScrollListView list_select_agent;

    private String TAG = "SchoolSearchActivity-->";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_search;
    }

    /**
     * Bound to the main thread's Looper, so the view updates in handleMessage are allowed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002:
                    hotCityBeans = (List<HotCityBean>) msg.obj;
                    List<String> agentNames = new ArrayList<String>();
                    // A null or empty reply leaves the grid's earlier adapter in place.
                    if (hotCityBeans != null && hotCityBeans.size() > 0) {
                        for (int i = 0; i < hotCityBeans.size(); i++) {
                            agentNames.add(hotCityBeans.get(i).getName());
                        }
                        // Names keep list order, e.g. three beans give a three-element array whose
                        // index i matches hotCityBeans.get(i).
                        String[] mDatas=agentNames.toArray(new String[agentNames.size()]);
                        // Each cell inflates item_search_grid and writes its name into that
                        // layout's R.id.text TextView.
                        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(),R.layout.item_search_grid,R.id.text,mDatas);
                        gridview.setAdapter(adapter);
                    }
                    break;
                case 9003:
                    // On this reply only the wheel is hidden; earlier results stay on screen.
                    progressWheel.setVisibility(View.GONE);
                    break;
                case 9013:
                    progressWheel.setVisibility(View.GONE);
                    schools = (ArrayList<NearbySchool>) msg.obj;

                    if (schools.size() <= 0) {
                        ToastUtil.show(getContext(), "没有查询到符合类型的驾校");
                        // A null adapter clears rows left over from an earlier search.
                        list_select_agent.setAdapter(null);
                    } else {
                        nearbySchoolAdapter = new NearbySchoolAdapter(getContext(), schools);
                        list_select_agent.setAdapter(nearbySchoolAdapter);
                        // Called once the new adapter is set, so it works on the fresh results.
                        Utility.setListViewHeightBasedOnChildren(list_select_agent);
                    }

                    break;
                default:

                    break;
            }
        }
    };


    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        // cityid may be null; it is passed to both server calls unchanged.
        cityid = getIntent().getStringExtra("cityid");
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        gridview = (NoScrollGridView) findViewById(R.id.gridView);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        list_select_agent = (NoScrollListView) findViewById(R.id.list_select_agent);
        headControlPanel.setVisibilitySearchSchoolLayout(true);
        // The search field and button belong to the header panel, reachable only after search mode
        // is switched on above.
        headEditTextSchoolSearch = headControlPanel.getHeadEditTextSchoolSearch();
        headSearchLayou = headControlPanel.getHeadSearchLayou();
        headSearchLayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = headEditTextSchoolSearch.getText()
                        .toString();
                // Empty text only shows a toast and sends nothing; any other text, spaces
                // included, starts a search.
                if (TextUtils.equals("", name) || name == null) {
                    ToastUtil.show(getApplicationContext(), "请输入驾校名");
                    return;
                } else {
                    // The keyboard is hidden through the tapped view's window token before the
                    // wheel appears.
                    HideKeyboard(v);
                    progressWheel.setVisibility(View.VISIBLE);
                    requestAgent();
                }

            }
        });
        // The grid request goes out at once, independent of any search.
        requestHot();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), AgentInfoActivity.class );
                intent.putExtra("agentId", hotCityBeans.get(position).getId() + "");
                // The preferences are written before the activity starts; the coach search screen
                // writes wholeType "2" the same way.
                BaseApplication.SharePref.setPref("agentId", hotCityBeans.get(position).getId() + "");
                BaseApplication.SharePref.setPref("wholeType", "1");
                startActivity(intent);
            }
        });

        list_select_agent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), AgentInfoActivity.class );
                intent.putExtra("agentId", schools.get(position).getId()+"");
                BaseApplication.SharePref.setPref("agentId", schools.get(position).getId()+"");
                BaseApplication.SharePref.setPref("wholeType", "1");
                startActivity(intent);
            }
        });

    }

    public void requestHot() {
        DingDangServer.getInstance().hotCity(cityid, TAG, handler);
    }

    /**
     * Reads the search text again at request time; latitude and longitude fall back to "" when
     * none are stored.
     */
    public void requestAgent() {
        String lat = BaseApplication.SharePref
                .getPref("latitude", "");
        String lng = BaseApplication.SharePref
                .getPref("longitude", "");
        DingDangServer.getInstance().searchByName(lat, lng, cityid, headEditTextSchoolSearch.getText().toString(), TAG, handler);
    }

    /**
     * Static and tied only to the given view, so any view in the window can be passed; it does
     * nothing when the input method is not active.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }
    }
}
