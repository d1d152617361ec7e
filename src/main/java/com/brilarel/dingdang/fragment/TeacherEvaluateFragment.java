/*
 * Shows a coach's or agent's review summary: an overall score with a star bar, a review count, a
 * grid of tag counts and a list of reviews, fetched from the server and filtered by a radio group.
 * onCreateView inflates the layout once per instance, binds the widgets and calls request(), which
 * picks the coach or agent endpoint from stored preferences and hands the handler to
 * DingDangServer. The handler copies the reply's three parts into fields and calls setInfo to fill
 * the views. Each radio change sets the type filter and requests again, so every successful reply
 * redraws the whole screen.
 */
package com.brilarel.dingdang.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.EvaluateAdapter;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.CoachEvaluateAllBean;
import com.brilarel.dingdang.bean.EvaluateBean;
import com.brilarel.dingdang.bean.LableBean;
import com.brilarel.dingdang.constant.UrlConstant;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.mianfragment.BaseFragment;
import com.brilarel.dingdang.util.Utility;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TeacherEvaluateFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private String TAG = TeacherEvaluateFragment.class.getSimpleName() + "-->";
    private TextView synthesis_score, evaluate_num;
    private RadioGroup evaluate_radioGroup;
    private RadioButton evaluate_radioGroup_all, evaluate_radioGroup__good, evaluate_radioGroup_middle, evaluate_radioGroup_bad;
    private ListView listView_evaluate_all, listView_evaluate_good, listView_evaluate_middle, listView_evaluate_bad;
    private EvaluateAdapter evaluateAdapter;
    /**
     * Holds the last successful reply as delivered in the handler message; its entries are copied
     * into the three fields below.
     */
    private HashMap<String, Object> map;
    /**
     * Static cache of the root view, reused only by the instance whose fields point into it; a
     * second instance inflates its own.
     */
    public static WeakReference<View> mRootView;
    private List<EvaluateBean> evaluateList;
    private ProgressWheel progressWheel;
    /**
     * Filter sent with every request: empty for all reviews, or "3", "2" and "1" for the good,
     * middle and bad buttons.
     */
    private String type = "";
    private CoachEvaluateAllBean coachEvaluateAllBean;
    private List<LableBean> lableBeanList;
    private RatingBar evaluate_synthesis_ratingbar;
    private GridView gridLable;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; DingDangServer replies through it with 9002 and a result map, or with 9003.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002://获取评价成功
                    progressWheel.setVisibility(View.GONE);
                    // All three fields are replaced together from one reply, so setInfo never
                    // mixes data from two different filters.
                    map = (HashMap<String, Object>) msg.obj;
                    evaluateList = (List<EvaluateBean>) map.get("evaluateList");
                    coachEvaluateAllBean = (CoachEvaluateAllBean) map.get("coachEvaluateAllBean");
                    lableBeanList = (List<LableBean>) map.get("lableList");
                    setInfo();
                    break;
                case 9003://获取评价失败
                    progressWheel.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Returns the cached view when this instance already bound its fields into it, detaching it
     * first because a view can have only one parent; otherwise it inflates, binds every widget,
     * shows the progress wheel, sends the first unfiltered request and caches the new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 这个fragment在一个ViewPager中使用会对性能上有所优化，原理就是onCreateView方法有可能会调用多次，但是rootView可以只初始化一次。
        // 具体做法就是在onCreateView方法中先判断有没有之前保存过的rootView。如果有的话就没有必要重新再去inflate一个新的布局出来。
        // 这样就可以节省一些没必要的开销
        if (mRootView == null || mRootView.get() == null || progressWheel == null) {
            // Runs only when no cached view of this instance survives, so the request below fires
            // once per inflation, not on every onCreateView.
            View contentView = inflater.inflate(R.layout.fragmeng_teacher_evaluate, null);
            synthesis_score = (TextView) contentView.findViewById(R.id.synthesis_score);
            progressWheel = (ProgressWheel) contentView.findViewById(R.id.progress_wheel);
            evaluate_num = (TextView) contentView.findViewById(R.id.evaluate_num);
            evaluate_synthesis_ratingbar = (RatingBar) contentView.findViewById(R.id.evaluate_synthesis_ratingbar);
            evaluate_radioGroup_all = (RadioButton) contentView.findViewById(R.id.evaluate_radioGroup_all);
            evaluate_radioGroup__good = (RadioButton) contentView.findViewById(R.id.evaluate_radioGroup__good);
            evaluate_radioGroup_middle = (RadioButton) contentView.findViewById(R.id.evaluate_radioGroup_middle);
            evaluate_radioGroup_bad = (RadioButton) contentView.findViewById(R.id.evaluate_radioGroup_bad);
            listView_evaluate_all = (ListView) contentView.findViewById(R.id.listView_evaluate_all);
            listView_evaluate_good = (ListView) contentView.findViewById(R.id.listView_evaluate_good);
            listView_evaluate_middle = (ListView) contentView.findViewById(R.id.listView_evaluate_middle);
            listView_evaluate_bad = (ListView) contentView.findViewById(R.id.listView_evaluate_bad);
            evaluate_radioGroup = (RadioGroup) contentView.findViewById(R.id.evaluate_radioGroup);
            // Set after inflation, so a button checked in the layout does not fire a request; the
            // explicit request() below loads the first data.
            evaluate_radioGroup.setOnCheckedChangeListener(this);
            gridLable = (GridView) contentView.findViewById(R.id.grid_lable);
            progressWheel.setVisibility(View.VISIBLE);
            request();
            mRootView = new WeakReference<View>(contentView);
        } else {
            // 已有的rootView需要先从旧的父布局中移除
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        return mRootView.get();
    }

    /**
     * Reads the fields set by the handler, so it must run only after a 9002 reply has filled them;
     * it builds new adapters each time instead of updating the old ones.
     */
    public void setInfo() {
        LableAdapter lableAdapter = new LableAdapter(getContext(), lableBeanList);
        gridLable.setAdapter(lableAdapter);
        // A point as separator whatever the device locale, as parseFloat below reads it.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        if (TextUtils.equals(coachEvaluateAllBean.getTtAprsScore(), "")) {
            synthesis_score.setText("0");
            evaluate_synthesis_ratingbar.setRating(0);
        } else {
            float ratingScore = Float.parseFloat(coachEvaluateAllBean.getTtAprsScore());
            // Rounds to one decimal by formatting and parsing back; for example, a stored "4.36"
            // formats to "4.4", so the text reads 4.4 and the bar is set to 4.4.
            float score = Float.parseFloat(df.format(ratingScore));
            synthesis_score.setText(score + "");
            evaluate_synthesis_ratingbar.setRating(score);
        }
        evaluate_num.setText("共" + coachEvaluateAllBean.getTtAprsNum() + "人评价");
        // Only the all list receives an adapter, so whichever filter is checked, its results
        // appear in that list.
        evaluateAdapter = new EvaluateAdapter(getContext(), evaluateList);
        listView_evaluate_all.setAdapter(evaluateAdapter);
        Utility.setListViewHeightBasedOnChildren(listView_evaluate_all);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads the ids and the role from shared preferences on each call, so a change to them takes
     * effect on the next request.
     */
    public void request() {
        String teacherId = BaseApplication.SharePref.getPref("teacherId", "");//教练id
        String agentId = BaseApplication.SharePref.getPref("agentId", "");//代理商id
        String wholeType = BaseApplication.SharePref.getPref("wholeType", "");
        Log.i(TAG, wholeType);
        // Role "2" queries the coach endpoint with the coach id and "2"; any other value,
        // including an absent one, queries the agent endpoint with the agent id and "1".
        if (TextUtils.equals("2", wholeType)) {
            DingDangServer.getInstance().coachEvaluate(teacherId, UrlConstant.ALL_EVALUATE_COACH, type, "2", TAG, handler);
        } else {
            DingDangServer.getInstance().coachEvaluate(agentId, UrlConstant.ALL_EVALUATE_AGENT, type, "1", TAG, handler);

        }

    }

    /**
     * Maps each button to its filter and fetches again; an unlisted id leaves the filter and the
     * data unchanged. For example, checking the bad button sets type to "1", and the next reply
     * fills the all list.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.evaluate_radioGroup_all:
                type = "";
                request();
                break;
            case R.id.evaluate_radioGroup__good:
                type = "3";
                request();
                break;
            case R.id.evaluate_radioGroup_middle:
                type = "2";
                request();
                break;
            case R.id.evaluate_radioGroup_bad:
                type = "1";
                request();
                break;
            default:
                break;
        }
    }

    /**
     * Feeds the tag grid from the list given at construction; setInfo builds a new adapter for
     * each reply, so the list is never swapped in place.
     */
    class LableAdapter extends BaseAdapter {
        private Context context;
        private List<LableBean> lableBeanList;

        public LableAdapter(Context context, List<LableBean> lableBeanList) {
            this.context = context;
            this.lableBeanList = lableBeanList;
        }

        @Override
        public int getCount() {
            return lableBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return lableBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row through the ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated; the text is the label name, a space and its count.
            LableBean lableBean = lableBeanList.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lable, null);
                viewHolder.txt_lable = (TextView) convertView.findViewById(R.id.txt_lable);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txt_lable.setText(lableBean.getLabelName() + " " + lableBean.getCnt());
            // Only positions 0 to 3 get a fixed color; a later row keeps whatever color its view
            // already has, which for a recycled view may be one of these four.
            if (position == 0) {
                viewHolder.txt_lable.setTextColor(0xfff36423);
            } else if (position == 1) {
                viewHolder.txt_lable.setTextColor(0xff9fd524);
            } else if (position == 2) {
                viewHolder.txt_lable.setTextColor(0xff2bb8aa);
            } else if (position == 3) {
                viewHolder.txt_lable.setTextColor(0xffff4081);
            }
            return convertView;
        }

        class ViewHolder {
            TextView txt_lable;
        }
    }
}
