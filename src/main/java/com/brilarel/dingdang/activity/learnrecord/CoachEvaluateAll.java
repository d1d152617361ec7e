/*
 * Shows every review for one coach: an overall score with a star rating, a reviewer count, a grid
 * of review tags with counts, and the review list. The coach id comes from the launching Intent's
 * "id" extra. request sends that id with the current filter type to DingDangServer. The handler
 * unpacks the reply map into the review list, the summary bean and the tag list before setInfo
 * binds them to the views. Choosing a radio button changes the shared type field and calls request
 * again, so each filter change repeats the whole load-and-bind path.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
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
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.CoachEvaluateAllBean;
import com.brilarel.dingdang.bean.EvaluateBean;
import com.brilarel.dingdang.bean.LableBean;
import com.brilarel.dingdang.constant.UrlConstant;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.util.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @描述 查看全部评价
 */
public class CoachEvaluateAll extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private String TAG = "CoachEvaluateAll-->";
    private GridView gridLable;//标签选择
    private HeadControlPanel headControlPanel;
    private RatingBar evaluate_synthesis_ratingbar, ratingBar_ability_evaluate, ratingBar_Manner_evaluate, ratingBar_site_evaluate;//星星评价（综合，技巧，态度,场地）
    private TextView synthesis_score, evaluate_num;//综合评分，评价人数
    private CoachEvaluateAllBean coachEvaluateAllBean;//教练评价总实体
    private List<EvaluateBean> evaluateList;//评价集合
    private RadioButton evaluate_radioGroup_all, evaluate_radioGroup__good, evaluate_radioGroup_middle, evaluate_radioGroup_bad;//评价类型选择(全部，好评，中评，差评)
    private ListView listView_evaluate_all, listView_evaluate_good, listView_evaluate_middle, listView_evaluate_bad;
    private RadioGroup evaluate_radioGroup;
    private EvaluateAdapter evaluateAdapter;
    private ProgressWheel progressWheel;//等待相应
    /**
     * Filter sent with each request: "" for all, "3" for good, "2" for middle and "1" for bad, as
     * set in onCheckedChanged.
     */
    private String type = "";//点击不同类型获取的评价
    private List<LableBean> lableBeanList;//标签集合


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_evaluate;
    }

    @Override
    public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("全部评价");
        initView();
        listener();
        // request runs last, after initView has found the progress wheel and the views that the
        // handler and setInfo touch.
        request();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 9002 carries a HashMap keyed "evaluateList", "coachEvaluateAllBean" and
                // "lableList"; all three are read before setInfo, which uses each of them.
                case 9002:
                    progressWheel.setVisibility(View.GONE);
                    map = (HashMap<String, Object>) msg.obj;
                    evaluateList = (List<EvaluateBean>) map.get("evaluateList");
                    coachEvaluateAllBean = (CoachEvaluateAllBean) map.get("coachEvaluateAllBean");
                    lableBeanList = (List<LableBean>) map.get("lableList");
                    setInfo();
                    break;
                case 9003:
                    // On code 9003 the screen is closed after the toast, so a failed load leaves
                    // no half-filled page behind.
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getContext(), "加载评价失败");
                    finish();
                    break;
            }
        }
    };
    /**
     * Holds the most recent reply map; only handleMessage writes it.
     */
    private HashMap<String, Object> map;


    public void initView() {
        synthesis_score = (TextView) findViewById(R.id.synthesis_score);
        evaluate_num = (TextView) findViewById(R.id.evaluate_num);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        evaluate_synthesis_ratingbar = (RatingBar) findViewById(R.id.evaluate_synthesis_ratingbar);
        evaluate_radioGroup_all = (RadioButton) findViewById(R.id.evaluate_radioGroup_all);
        evaluate_radioGroup__good = (RadioButton) findViewById(R.id.evaluate_radioGroup__good);
        evaluate_radioGroup_middle = (RadioButton) findViewById(R.id.evaluate_radioGroup_middle);
        evaluate_radioGroup_bad = (RadioButton) findViewById(R.id.evaluate_radioGroup_bad);
        listView_evaluate_all = (ListView) findViewById(R.id.listView_evaluate_all);
        listView_evaluate_good = (ListView) findViewById(R.id.listView_evaluate_good);
        listView_evaluate_middle = (ListView) findViewById(R.id.listView_evaluate_middle);
        listView_evaluate_bad = (ListView) findViewById(R.id.listView_evaluate_bad);
        evaluate_radioGroup = (RadioGroup) findViewById(R.id.evaluate_radioGroup);
        gridLable = (GridView) findViewById(R.id.grid_lable);
        // The wheel stays visible until the first reply reaches the handler.
        progressWheel.setVisibility(View.VISIBLE);
    }

    public void listener() {
        // The activity itself is the listener, so any change of the checked button triggers a new
        // request.
        evaluate_radioGroup.setOnCheckedChangeListener(this);
    }

    public void setInfo() {
        // A new tag adapter is built on every reply, so the grid always shows the tags from the
        // latest load.
        LableAdapter lableAdapter = new LableAdapter(getContext(), lableBeanList);
        gridLable.setAdapter(lableAdapter);
        // The score is rounded to one decimal before display. For example, 4.26 formats as "4.3"
        // and is parsed back to 4.3f for both the text and the rating bar, with a decimal point
        // whatever the device's locale.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        // An empty score string skips parsing and shows 0 with no stars.
        if (TextUtils.equals(coachEvaluateAllBean.getScore(), "")) {//设置综合评分
            synthesis_score.setText("0");
            evaluate_synthesis_ratingbar.setRating(0);
        } else {
            // Float.parseFloat throws NumberFormatException if the text is not a number.
            float score_ = Float.parseFloat(coachEvaluateAllBean.getTtAprsScore());
            float score = Float.parseFloat(df.format(score_));
            synthesis_score.setText("" + score);
            evaluate_synthesis_ratingbar.setRating(score);
        }

        // The count is placed inside the phrase "共…人评价"; for example, 12 gives "共12人评价".
        evaluate_num.setText("共" + coachEvaluateAllBean.getUserCount() + "人评价");
        // Results for every filter are bound to listView_evaluate_all; the good, middle and bad
        // list views found in initView receive no adapter in this class.
        evaluateAdapter = new EvaluateAdapter(getApplicationContext(), evaluateList);
        listView_evaluate_all.setAdapter(evaluateAdapter);
        // Called after setAdapter, so it works from the rows of the adapter that was just set.
        Utility.setListViewHeightBasedOnChildren(listView_evaluate_all);
    }

    /**
     * 获取评价数据
     */
    public void request() {
        // The extra is read on each request, so every filter change queries the same coach.
        String id = getIntent().getStringExtra("id");
        DingDangServer.getInstance().coachEvaluate(id, UrlConstant.ALL_EVALUATE_COACH, type, "2", TAG, handler);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id not listed here leaves type unchanged and sends no request.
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
        }
    }

    /**
     * @描述 自定义适配器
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
            // The count mirrors the list given at construction, so the grid shows exactly one cell
            // per label bean.
            return lableBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return lableBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, because no id from the label beans is used
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LableBean lableBean = lableBeanList.get(position);
            ViewHolder viewHolder;
            // A new row is inflated, and its TextView is cached in a ViewHolder tag, only when no
            // view is offered for reuse; reused rows take the holder from the tag and skip
            // findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lable, null);
                viewHolder.txt_lable = (TextView) convertView.findViewById(R.id.txt_lable);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The label name and its count are joined by a space; a name "patient" with count 5
            // shows "patient 5".
            viewHolder.txt_lable.setText(lableBean.getLabelName() + " " + lableBean.getCnt());
            // Only the first four positions get a fixed color; later rows keep whatever color the
            // inflated or reused view already has.
            if (position == 0) {
                viewHolder.txt_lable.setTextColor(0xFFF36423);
            } else if (position == 1) {
                viewHolder.txt_lable.setTextColor(0xFF9FD524);
            } else if (position == 2) {
                viewHolder.txt_lable.setTextColor(0xFF2BB8AA);
            } else if (position == 3) {
                viewHolder.txt_lable.setTextColor(0xFFFF4081);
            }
            return convertView;
        }

        /**
         * @描述 自定义适配器ViewHolder
         */
        class ViewHolder {
            /**
             * Caches the label's text view so reused rows need no new lookup.
             */
            TextView txt_lable;
        }
    }
}
