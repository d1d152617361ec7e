/*
 * Shows one driving school's details and its list of special-training items, and lets the user set
 * item counts, follow or unfollow the school, call it, browse its photos, open its shuttle page
 * and go on to order. Loading runs as a chain through one Handler: request() asks for the school,
 * the 9002 branch fills the header and collects photo URLs and then asks for the course list, and
 * the 100037 branch builds the SpecialAdapter from it. The adapter reports count changes to
 * OnDataChange, which recomputes the totals from the whole specialList. Follow and unfollow start
 * from the LikeButton callbacks, and the server reply (100021 or 100022) sets the heart's final
 * state and the follower count.
 */
package com.brilarel.dingdang.activity.special;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.JiaXIaoBanCheActivity;
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;
import com.brilarel.dingdang.adapter.SpecialAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.ImgBean;
import com.brilarel.dingdang.bean.SchoolInfoBean;
import com.brilarel.dingdang.bean.SpecialBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述    专项训练
 */

public class SpecialActivity extends BaseActivity implements SpecialAdapter.OnDataChangeListener, View.OnClickListener, OnLikeListener {
    /**
     * Besides logging, this value is passed with every DingDangServer request made here.
     */
    private String TAG = "SpecialActivity-->";
    private HeadControlPanel headControlPanel;
    private TextView cashAll;
    private TextView classNum;
    private SpecialAdapter adapter;
    private NoScrollListView mNoScrollListView;
    private LikeButton heart;
    private Button affirm;
    private TextView tv_jiaxiao_name;
    private TextView school_address;
    private TextView tv_coach_number;
    private TextView tv_students_number;
    private TextView tv_attention_number;
    private TextView tv_score;
    private TextView img_numbers;
    private ImageView school_img;
    private RatingBar room_ratingbar;
    private RelativeLayout call_phone;
    private RelativeLayout layout_send_online;
    private ArrayList<SpecialBean> specialList;
    private List<ImgBean> imgList;
    private SchoolInfoBean schoolInfoBean;
    private Long agentId;
    /**
     * Payload of the 9002 reply, holding the photo list under "imgList" and the school under
     * "schoolInfoBean".
     */
    private HashMap<String, Object> map;

    /**
     * Original-size photo URLs in the order the server lists them; tapping the school image opens
     * index 0. Each 9002 reply appends to this list, and no code here clears it.
     */
    private ArrayList<String> urls = new ArrayList<String>();

    /**
     * A Handler built with no Looper argument binds to the thread creating the activity, so its
     * branches may update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Course-list reply: replaces specialList and rebuilds the adapter from it.
                case 100037: {
                    specialList = (ArrayList<SpecialBean>) msg.obj;
                    setInfo();
                    break;
                }
                // Success: the follower count is adjusted by one on screen rather than fetched
                // again. Example: the view shows 12 and a follow succeeds, so it shows 13 and the
                // heart is liked.
                case 100021:

                    String attentionType = (String) msg.obj;
                    if (TextUtils.equals("0", attentionType)) {
                        ToastUtil.show(getContext(), "取消关注");
                        // parseInt needs the view to hold a plain integer; setSchoolInfo fills it
                        // from getFavoriteNum.
                        int attention = Integer.parseInt(tv_attention_number.getText().toString()) - 1;
                        tv_attention_number.setText(attention+"");
                        heart.setLiked(false);
                    } else {
                        ToastUtil.show(getContext(), "关注成功");
                        int attention = Integer.parseInt(tv_attention_number.getText().toString()) + 1;
                        tv_attention_number.setText(attention+"");
                        heart.setLiked(true);
                    }
                    break;
                // Failure: only a failed follow resets the heart, while a failed unfollow leaves
                // it liked, as unLiked set it.
                case 100022:
                    String attentionTypes = (String) msg.obj;
                    if (TextUtils.equals("0", attentionTypes)) {
                        ToastUtil.show(getContext(), "取消失败");
                    } else {
                        ToastUtil.show(getContext(), "关注失败");
                        heart.setLiked(false);
                    }
                    break;
                // School-info reply. The course list is requested only from here, so specialList
                // is set only after schoolInfoBean is, and the order button relies on that.
                case 9002: {
                    map = (HashMap<String, Object>) msg.obj;
                    imgList = (List<ImgBean>) map.get("imgList");
                    for (int i = 0; i < imgList.size(); i++) {
                        urls.add(imgList.get(i).getImgOriginal());
                    }
                    schoolInfoBean = (SchoolInfoBean) map.get("schoolInfoBean");
                    setSchoolInfo();
                    // Empty when no user id is stored; the value is forwarded unchanged.
                    String userId = BaseApplication.SharePref.getPref("id", "");
                    DingDangServer.getInstance().special(agentId + "", userId, TAG, handler);

                    break;
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("专项训练");

        initView();

        // initView must run before request(), because the handler's branches write to the views it
        // binds.
        Intent intent = getIntent();
        // 课堂 puts a long "agentid"; home and the school lists put "agentId" (a Long or a String).
        // The value is sent as a string in every request.
        agentId = intent.hasExtra("agentid") ? intent.getLongExtra("agentid", 0) : Long.valueOf(String.valueOf(intent.getExtras().get("agentId")));
        initData();
        request();

    }

    /**
     * First step of the load chain: the agent request for this agentId and the stored user id. The
     * course list is requested later, from the handler.
     */
    public void request() {
        String userId = BaseApplication.SharePref.getPref("id", "");
        DingDangServer.getInstance().agent(agentId + "", userId, TAG, handler);
    }

    /**
     * Runs on each course-list reply. The same list object goes to the adapter, and both
     * OnDataChange and the order button read specialList.
     */
    private void setInfo() {
        adapter = new SpecialAdapter(specialList, getContext());
        adapter.setOnDataChangeListener(this);
        mNoScrollListView.setAdapter(adapter);
    }

    /**
     * Any isAttention value other than "1", null included, shows the heart unliked.
     */
    private void setSchoolInfo() {
        if (TextUtils.equals("0", schoolInfoBean.getIsAttention())) {
            heart.setLiked(false);
        } else if (TextUtils.equals("1", schoolInfoBean.getIsAttention())) {
            heart.setLiked(true);
        } else {
            heart.setLiked(false);
        }

        tv_jiaxiao_name.setText(schoolInfoBean.getName());
        school_address.setText(schoolInfoBean.getAddress());
        // Counts get a "+" suffix, e.g. 30 gives "30+名教练".
        tv_coach_number.setText(schoolInfoBean.getTeacherCount() + "+名教练");
        tv_students_number.setText(schoolInfoBean.getStudentCount() + "+名学员");
        // This text is parsed back as an integer when a follow or unfollow succeeds.
        tv_attention_number.setText(schoolInfoBean.getFavoriteNum());
        Html.fromHtml(schoolInfoBean.getRemark());
        tv_score.setText(schoolInfoBean.getStar() + "分");
        img_numbers.setText(imgList.size() + "张");
        room_ratingbar.setRating(schoolInfoBean.getStar());

        // The default image shows while loading and on failure; RGB_565 stores two bytes per pixel
        // instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.defult_img)
                .showImageOnFail(R.mipmap.defult_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(schoolInfoBean.getThumbUrl(), school_img, options);
    }

    private void initData() {
    }


    /**
     * 初始化界面
     */
    private void initView() {
        cashAll = (TextView) findViewById(R.id.tv_cash_all);
        classNum = (TextView) findViewById(R.id.tv_class_num);
        mNoScrollListView = (NoScrollListView) findViewById(R.id.NoScrollListView);
        heart = (LikeButton) findViewById(R.id.ibtn_heart);
        //学校信息
        tv_jiaxiao_name = (TextView) findViewById(R.id.tv_jiaxiao_name);
        school_address = (TextView) findViewById(R.id.school_address);
        tv_coach_number = (TextView) findViewById(R.id.tv_coach_number);
        tv_students_number = (TextView) findViewById(R.id.tv_students_number);
        tv_attention_number = (TextView) findViewById(R.id.tv_attention_number);
        tv_score = (TextView) findViewById(R.id.tv_score);
        img_numbers = (TextView) findViewById(R.id.img_numbers);
        school_img = (ImageView) findViewById(R.id.school_img);
        call_phone = (RelativeLayout) findViewById(R.id.call_phone);
        layout_send_online = (RelativeLayout) findViewById(R.id.layout_send_online);
        call_phone.setOnClickListener(this);
        school_img.setOnClickListener(this);
        heart.setOnLikeListener(this);


        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        affirm = (Button) findViewById(R.id.btn_affirm);

        affirm.setOnClickListener(this);
        layout_send_online.setOnClickListener(this);
    }


    /**
     * Ignores position and recomputes both totals over the whole list. Example: counts 2 and 1 at
     * prices 150.5 and 99.99 give a count of 3 and a sum of 2*150.5 + 99.99 = 400.99.
     */
    @Override
    public void OnDataChange(int position) {
        Log.e(TAG, "OnDataChange: ");
        int num = 0;
        float cashf = 0;
        for (SpecialBean sb : specialList) {
            num += sb.getNumber();
            cashf += sb.getNumber() * sb.getSubjectTwoPrice();
        }
        classNum.setText("" + num);
        // Rounds to two decimals: 400.987 becomes round(40098.7) = 40099, and dividing by 100
        // gives 400.99.
        float cash =  Math.round( cashf *100)/100.0F ;
        cashAll.setText(""+cash);
    }

    /**
     * Opens the photo pager on urls2 at the given index; if no photos have loaded, the empty list
     * is passed as is.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, but only the order button uses it.
        boolean isLogin = BaseApplication.SharePref.getPref("Login", false);
        switch (v.getId()) {
            // Always opens at the first photo.
            case R.id.school_img:

                imageBrower(0, urls);
                break;
            case R.id.layout_send_online://驾校班车

                Intent intent = new Intent(this, JiaXIaoBanCheActivity.class);
                // The agent id goes out as a String here.
                intent.putExtra("agentId", agentId + "");
                startActivity(intent);

                break;
            case R.id.call_phone://电话

                // The phone number is known only after the school-info reply, so before it arrives
                // a tap does nothing.
                if (schoolInfoBean == null) {
                    break;
                }

                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent it = new Intent(Intent.ACTION_DIAL);
                it.setData(Uri.parse("tel:" + schoolInfoBean.getPhone()));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);

                break;
            case R.id.btn_affirm:

                // The course list arrives after the school info; until then there is nothing to
                // order.
                if (specialList == null) {
                    break;
                }
                if (isLogin) {


                    Intent intent1 = new Intent(this, SpecialAffirmOrderActivity.class);
                    // schoolInfoBean is set at this point, because specialList is only assigned
                    // after it.
                    String schoolName = schoolInfoBean.getName();

                            // The full list goes on, zero-count items included; the order screen
                            // filters and totals it itself.
                            intent1.putParcelableArrayListExtra("data",specialList);
                            intent1.putExtra("schoolName",schoolName);
                            startActivity(intent1);


                } else {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivity(intent2);
                }

                break;
        }
    }

    @Override
    public void liked(LikeButton likeButton) {
        String userId = BaseApplication.SharePref.getPref("id", "");
        // With no school loaded there is nothing to follow, so the heart the user just toggled is
        // reset.
        if (schoolInfoBean == null) {
            heart.setLiked(false);
        } else if (BaseApplication.SharePref.getPref("Login", false)) {
            // The third argument, "1", means follow. The handler's 100021 and 100022 branches read
            // the same value back from obj.
            DingDangServer.getInstance().attention(userId, schoolInfoBean.getId(), "1", "1", TAG, handler);

        } else {
            // A user who is not logged in gets the heart reset and is sent to login.
            heart.setLiked(false);
            Intent intent= new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // The heart goes back to liked until the server replies: a 100021 success then unlikes it,
        // and a 100022 failure leaves it liked.
        heart.setLiked(true);
        String userId = BaseApplication.SharePref.getPref("id", "");
        DingDangServer.getInstance().attention(userId, schoolInfoBean.getId(), "0", "1", TAG, handler);
    }
}
