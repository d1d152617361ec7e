/*
 * Shows one coach's profile, the coach's school, photos and reviews, and lets the user follow the
 * coach, call them, or open related screens. onCreate sets up the views and then calls request.
 * request sends the teacherId from the starting Intent to DingDangServer. The handler stores the
 * returned beans in fields, and setCoachInfo fills the views from them. Until a 9002 reply sets
 * coachInfoBean, onClick returns at once and liked turns the heart back off. Follow and unfollow
 * share one server call, and the handler updates the shown follower count and the heart from its
 * result.
 */
package com.brilarel.dingdang.activity.learnrecord;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.searchschoolandcoach.JiaXIaoBanCheActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SiteActivity;
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;
import com.brilarel.dingdang.adapter.CoachInfoGridAdapter;
import com.brilarel.dingdang.adapter.EvaluateAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.CoachAgentBean;
import com.brilarel.dingdang.bean.CoachInfoBean;
import com.brilarel.dingdang.bean.EvaluateBean;
import com.brilarel.dingdang.bean.ImgBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.util.Utility;
import com.brilarel.dingdang.view.NoScrollGridView;
import com.brilarel.dingdang.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoachInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnLikeListener {

    private TextView tv_coach_name;                 //教练名称
    /**
     * Passed with each DingDangServer call, together with the handler.
     */
    private String TAG = "_CoachInfoActivity-->";

    private TextView score;                         //教练评分
    private TextView tv_license_type;               //驾照类型
    private TextView tv_subject;                    //考试名称
    private TextView price;                         //课时价
    private TextView tv_passingit;                  //通过率
    private TextView drive_age;                     //驾龄
    private TextView grade;                         //称号
    private TextView tv_jiaxiao_name;               //驾校名称
    private TextView school_address;                  //驾校地址
    private TextView tv_coach_jianjie;              //教练简介
    private RelativeLayout call_phone;              //打电话给教练
    private RatingBar room_ratingbar;               //教练星星评分
    private NoScrollGridView img_grid;              //教练风采gridview
    private CoachInfoBean coachInfoBean;
    private List<ImgBean> imgList;
    private ImageView iv_jiaolian;
    /**
     * Raw 9002 payload; it is only used to pull the four beans out in the handler.
     */
    private HashMap<String, Object> map;
    private List<EvaluateBean> evaluateList;
    private NoScrollListView coach_evaluate_list;
    private CoachInfoGridAdapter adapter;
    private EvaluateAdapter evaluateAdapter;
    private RelativeLayout btnYuyueList;
    private CoachAgentBean coachAgentBean;
    private LikeButton heart;
    private TextView check_all;
    private RelativeLayout layout_site;
    private RelativeLayout layout_send_online;
    private HeadControlPanel headControlPanel;
    private String licenseName;
    private TextView tv_attention_number;
    /**
     * Thumbnail URLs in imgList order, so a grid position indexes the same picture here when the
     * list is handed to ImagePagerActivity.
     */
    private ArrayList<String> urls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xueche_coachdetails;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("教练详情");
        initView();
        request();
    }


    /**
     * Only looks up views and attaches listeners; no data is shown until setCoachInfo runs after
     * the server reply.
     */
    private void initView() {
        btnYuyueList = (RelativeLayout) findViewById(R.id.btn_addyuyuelist);
        tv_attention_number = (TextView) findViewById(R.id.tv_attention_number);
        layout_send_online = (RelativeLayout) findViewById(R.id.layout_send_online);
        btnYuyueList.setOnClickListener(this);

        heart = (LikeButton) findViewById(R.id.ibtn_heart);
        check_all = (TextView) findViewById(R.id.check_all);
        check_all.setOnClickListener(this);

        tv_coach_name = (TextView) findViewById(R.id.tv_coach_name);
        score = (TextView) findViewById(R.id.score);
        tv_license_type = (TextView) findViewById(R.id.tv_license_type);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        price = (TextView) findViewById(R.id.price);
        tv_passingit = (TextView) findViewById(R.id.tv_passingit);
        drive_age = (TextView) findViewById(R.id.drive_age);
        grade = (TextView) findViewById(R.id.grade);
        tv_jiaxiao_name = (TextView) findViewById(R.id.tv_jiaxiao_name);
        school_address = (TextView) findViewById(R.id.school_address);
        tv_coach_jianjie = (TextView) findViewById(R.id.tv_coach_jianjie);
        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        img_grid = (NoScrollGridView) findViewById(R.id.cocah_gridview);
        img_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        img_grid.setOnItemClickListener(this);
        iv_jiaolian = (ImageView) findViewById(R.id.iv_jiaolian);
        coach_evaluate_list = (NoScrollListView) findViewById(R.id.coach_evaluate_list);
        coach_evaluate_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        call_phone = (RelativeLayout) findViewById(R.id.call_phone);
        call_phone.setOnClickListener(this);
        heart.setOnLikeListener(this);
        layout_site = (RelativeLayout) findViewById(R.id.layout_site);
        layout_site.setOnClickListener(this);
        layout_send_online.setOnClickListener(this);
    }

    /**
     * Reads coachInfoBean, coachAgentBean, imgList and evaluateList, all set by the 9002 branch
     * just before, builds both adapters anew from those lists, and writes each text field.
     */
    public void setCoachInfo() {
        // An isAttention of "1" shows the heart as liked; "0" and any other value, null included,
        // show it unliked.
        if (TextUtils.equals("0", coachInfoBean.getIsAttention())) {
            heart.setLiked(false);
        } else if (TextUtils.equals("1", coachInfoBean.getIsAttention())) {
            heart.setLiked(true);
        }else {
            heart.setLiked(false);
        }

        tv_attention_number.setText(coachInfoBean.getFollowNum());
        adapter = new CoachInfoGridAdapter(getApplicationContext(), imgList);
        img_grid.setAdapter(adapter);
        evaluateAdapter = new EvaluateAdapter(getApplicationContext(), evaluateList);
        coach_evaluate_list.setAdapter(evaluateAdapter);
        // Called right after setAdapter, so the height is worked out from the newly attached
        // review rows.
        Utility.setListViewHeightBasedOnChildren(coach_evaluate_list);
        tv_coach_name.setText(coachInfoBean.getTeacherName());
        tv_license_type.setText(coachInfoBean.getLicenseName());
        // An empty score shows "0分" and no stars; otherwise the string is shown as is and parsed
        // for the bar, e.g. "4.5" gives "4.5分" and 4.5 stars.
        if (TextUtils.equals(coachInfoBean.getScore(), "")) {
            score.setText("0分");
            room_ratingbar.setRating(0.0f);
        } else {
            score.setText(coachInfoBean.getScore() + "分");
            room_ratingbar.setRating(Float.parseFloat(coachInfoBean.getScore()));
        }
        tv_subject.setText(coachInfoBean.getSubjectsName());
        price.setText("￥" + coachInfoBean.getPrice() + "元/课时");
        String passrate = coachInfoBean.getPassrate();
        // The pass rate arrives as a fraction, and an empty one is shown as 100%. Otherwise it is
        // scaled and truncated, e.g. "0.856" becomes 85.6 and then 85, shown as "通过率85%".
        if (TextUtils.equals(passrate, "")) {
            tv_passingit.setText("通过率100%");
        } else {
            float pass = Float.valueOf(passrate) * 100;
            int pass_ = (int) pass;
            tv_passingit.setText("通过率" + pass_ + "%");
        }
        drive_age.setText("驾龄" + coachInfoBean.getDriveAge() + "年");
        grade.setText(coachInfoBean.getTitle() + "教练");
        tv_coach_jianjie.setText(coachInfoBean.getRemark());
        tv_jiaxiao_name.setText(coachAgentBean.getName());
        school_address.setText(coachAgentBean.getAddress());
        // The avatar shows the default head portrait while loading and on failure. It is cached in
        // memory and on disk, and RGB_565 uses two bytes per pixel instead of ARGB_8888's four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_head_portrait)
                .showImageOnFail(R.mipmap.default_head_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(coachInfoBean.getAvator(), iv_jiaolian, options);
    }

    /**
     * Handles the five tappable views; the site and shuttle entries read coachAgentBean, the
     * others mainly coachInfoBean.
     */
    public void onClick(View view) {
        // Every button needs the coach, which only a 9002 reply brings.
        if (coachInfoBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.check_all:
                // Opens the full review list when there is at least one review or a non-empty
                // score, and closes this screen; otherwise it only shows a toast.
                if(evaluateList.size() > 0 || !TextUtils.equals(coachInfoBean.getScore(), "")){
                    Intent intent = new Intent(getContext(), CoachEvaluateAll.class);
                    intent.putExtra("id",""+coachInfoBean.getId());
                    startActivity(intent);
                    finish();
                } else{
                    ToastUtil.show(getContext(), "该教练还没有评价");
                }
                break;
            case R.id.layout_site:
                Intent intent = new Intent(getApplicationContext(), SiteActivity.class);
                // The school's id and name go to the site screen, and the shuttle screen below
                // gets only the id.
                intent.putExtra("agentId", coachAgentBean.getId());
                intent.putExtra("schoolName",coachAgentBean.getName());
                startActivity(intent);
                break;
            case R.id.layout_send_online:
                Intent intent2 = new Intent(getContext(), JiaXIaoBanCheActivity.class);
                intent2.putExtra("agentId", coachAgentBean.getId());
                startActivity(intent2);
                break;
            case R.id.call_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + coachInfoBean.getPhone());
                intent1.setData(data);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.btn_addyuyuelist:
                // licenseName came from the starting Intent and is passed on unchanged; the ids
                // are turned into strings by prefixing "".
                Intent intent2_ = new Intent(getContext(), SyllabusActivity.class);
                intent2_.putExtra("coachName", coachInfoBean.getTeacherName());
                intent2_.putExtra("coachId", "" + coachInfoBean.getId());
                intent2_.putExtra("agentId", "" + coachAgentBean.getId());
                intent2_.putExtra("licenseName", licenseName);
                startActivity(intent2_);
                break;
        }
    }

    /**
     * Receives results from DingDangServer on the main thread: 9002 carries a map of the loaded
     * data, 9003 a failed load, 100021 the follow or unfollow result string, 100022 a refused one.
     */
    private Handler handler = new Handler() {
        // In 9002 the four fields are assigned before setCoachInfo, which reads all of them.
        // coachInfoBean is assigned last, and it is the field the null checks in onClick and liked
        // test.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002:
                    ProgressUtil.dissmisDialog();
                    map = (HashMap<String, Object>) msg.obj;
                    evaluateList = (List<EvaluateBean>) map.get("evaluateList");
                    imgList = (List<ImgBean>) map.get("imgList");
                    // Appends each thumbnail URL, so urls keeps imgList order.
                    for (int i = 0; i < imgList.size(); i++) {
                        urls.add(imgList.get(i).getThumbUrl());
                    }
                    coachAgentBean = (CoachAgentBean) map.get("coachagent");
                    coachInfoBean = (CoachInfoBean) map.get("coachInfoBean");
                    setCoachInfo();
                    break;
                case 9003:
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getContext(), "加载教练失败");
                    break;
                case 100021:
                    // The result string picks the branch: "0" is taken as an unfollow and anything
                    // else as a follow.
                    String attentionType = (String) msg.obj;
                    if (TextUtils.equals("0", attentionType)) {
                        ToastUtil.show(getContext(), "取消关注");
                        // The count is read back from the view rather than the bean, e.g. "12"
                        // becomes 11 here or 13 in the follow branch.
                        int attention = Integer.parseInt(tv_attention_number.getText().toString()) - 1;
                        tv_attention_number.setText("" + attention);
                        heart.setLiked(false);
                    } else {
                        ToastUtil.show(getContext(), "关注成功");
                        int attention = Integer.parseInt(tv_attention_number.getText().toString()) + 1;
                        tv_attention_number.setText("" + attention);
                        heart.setLiked(true);
                    }
                    break;
                case 100022:
                    // A refused unfollow ("0") leaves the heart liked, as unLiked already set it
                    // so; a refused follow turns it off again.
                    if (TextUtils.equals("0", (String) msg.obj)) {
                        ToastUtil.show(getContext(), "取消失败");
                    } else {
                        heart.setLiked(false);
                        ToastUtil.show(getContext(), "关注失败");
                    }
                    break;
            }
        }
    };

    /**
     * Shows the loading dialog, which the 9002 and 9003 replies dismiss. teacherId and licenseName
     * are read from the Intent extras, the names SelectCoachActivity uses; userId is "" when no id
     * is stored.
     */
    public void request() {
        ProgressUtil.setDialog(this, "正在加载...");
        Intent intent = getIntent();
        String teacherId = intent.getStringExtra("teacherId");
        licenseName = intent.getStringExtra("licenseName");
        String userId = BaseApplication.SharePref.getPref("id", "");
        DingDangServer.getInstance().coachInfo(userId, teacherId, TAG, handler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes urls directly, since the grid and urls both follow imgList order.
        imageBrower(position, urls);
    }

    protected void imageBrower(int position, ArrayList<String> imageUrls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Before the coach has loaded the heart goes back, as there is no coach to follow.
        if (coachInfoBean == null) {
            heart.setLiked(false);
            return;
        }
        String userId = BaseApplication.SharePref.getPref("id", "");
        // The third argument "1" asks for a follow. The heart stays liked while the request is
        // pending, and only a refused follow clears it.
        DingDangServer.getInstance().attention(userId, coachInfoBean.getId(), "1", "0", TAG, handler);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Keeps the heart liked while the unfollow is pending; only a 100021 reply of "0" clears
        // it.
        heart.setLiked(true);
        String userId = BaseApplication.SharePref.getPref("id", "");
        DingDangServer.getInstance().attention(userId, coachInfoBean.getId(), "0", "0", TAG, handler);
    }
}
