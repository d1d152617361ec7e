/*
 * Shows the coaches of the school whose id is saved under agentId. onCreateView builds the grid
 * once, starts the request and caches the root view in a static weak reference; later calls detach
 * that cached view from its old parent and return it. DingDangServer.agentCoach answers through
 * handler: 9002 hides the spinner and makes the received list the grid's adapter, while 9003 only
 * hides the spinner. Tapping a cell opens CoachInfoActivity with that coach's id under teacherId.
 */
package com.brilarel.dingdang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.learnrecord.CoachInfoActivity;
import com.brilarel.dingdang.adapter.StarCoachAdapter;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.AgentCoachBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.mianfragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 驾校详情的“教练”页：列出 SharePref 里 agentId 对应驾校的教练，点击教练打开教练详情。
 */
public class AgentCoachFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Passed to the server call as its log tag.
     */
    private String TAG = "AgentCoachFragment-->";

    private GridView grid_coach;
    private ProgressWheel progressWheel;
    /**
     * Set only when 9002 arrives; grid cells exist only after the adapter built from this list is
     * set, so onItemClick can index it.
     */
    private List<AgentCoachBean> coachList;

    /**
     * Static like the other tabs' caches; AgentInfoActivity clears it when it is left.
     */
    public static WeakReference<View> mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 只在没有缓存的根布局时才创建布局并请求数据
        if (mRootView == null || mRootView.get() == null) {
            // Inflated with no parent; the returned view is attached by the fragment machinery.
            View view = inflater.inflate(R.layout.layout_agent_coach, null);
            grid_coach = (GridView) view.findViewById(R.id.grid_coach);
            progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            grid_coach.setOnItemClickListener(this);
            progressWheel.setVisibility(View.VISIBLE);
            // The reply comes later through handler, so the request can start before the view is
            // cached below.
            request();
            mRootView = new WeakReference<View>(view);
        } else {
            // 已有的根布局需要先从旧的父布局中移除
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        return mRootView.get();
    }

    /**
     * 9002 carries the school's coaches (possibly none), 9003 a failure.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 9002:
                    progressWheel.setVisibility(View.GONE);
                    // Unchecked cast: obj must be a List<AgentCoachBean>.
                    coachList = (List<AgentCoachBean>) msg.obj;
                    grid_coach.setAdapter(new StarCoachAdapter(getContext(), coachList));
                    break;
                case 9003:
                    progressWheel.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * An empty string is sent when no agentId has been saved.
     */
    public void request() {
        String agentId = BaseApplication.SharePref.getPref("agentId", "");
        DingDangServer.getInstance().agentCoach(agentId, TAG, handler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CoachInfoActivity.class);
        // position indexes coachList directly because the adapter was built from that same list.
        intent.putExtra("teacherId", coachList.get(position).getId());
        startActivity(intent);
    }
}
