/*
 * Shows one school's details for the "agentId" extra, with three tab fragments in a ViewPager
 * below a header of school info. onCreate binds the views and sends a detail request; when the
 * handler gets code 9002 it stores the image list and the SchoolInfoBean, then fills the header.
 * Taps on the heart send a follow or unfollow request, and codes 100021 and 100022 update the
 * heart and the follower count from the result. The site and phone actions wait for the 9002 data.
 * Both exits, the header back arrow and the system back key, clear the static mRootView of all
 * three fragment classes.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;
import com.brilarel.dingdang.adapter.MyFragmentAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.ImgBean;
import com.brilarel.dingdang.bean.SchoolInfoBean;
import com.brilarel.dingdang.fragment.AgentCoachFragment;
import com.brilarel.dingdang.fragment.TeacherEvaluateFragment;
import com.brilarel.dingdang.fragment.WholeBuyFragment;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgentInfoActivity extends BaseActivity implements
        View.OnClickListener,OnLikeListener {
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private HeadControlPanel headPanel;// 头布局
    private List<ImgBean> imgList;
    private String TAG = "AgentInfoActivity-->";
    private ImageView school_img;
    /**
     * Holds the last 9002 result, read by the keys "imgList" and "schoolInfoBean".
     */
    private HashMap<String, Object> map;
    /**
     * Filled from each image's original URL when 9002 arrives and passed to the image pager, so it
     * is empty before then.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    private TextView tv_jiaxiao_name, school_address, tv_coach_number;
    private TextView tv_students_number, tv_attention_number, tv_score,
            img_numbers;
    private RelativeLayout call_phone;
    private LikeButton heart;
    private RelativeLayout layout_send_online;// 驾校班车
    private ArrayList<Fragment> lists = new ArrayList<Fragment>();
    private SchoolInfoBean schoolInfoBean;
    private RatingBar room_ratingbar;
    private String agentId;
    private RelativeLayout layout_site;

    private MyFragmentAdapter adapter;// 适配器
    private Matrix matrix = new Matrix();
    /**
     * One title per fragment added to lists in onCreate, in the same order: booking, coach,
     * evaluation.
     */
    private String[] titles = {"预约", "教练", "评价"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_details;
    }

    @Override
    public void onCreate(FragmentManager fm, Bundle savedInstanceState) {
        headPanel = (HeadControlPanel) findViewById(R.id.head_layout);// 初始化findViewById
        headPanel.setVisibility_HeadGeneralLayout(true);// 显示标题容器UI_P，初始化为false
        headPanel.setMiddleTitle("驾校详情");// 设置中间标题UI_P
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The custom back arrow does the same three clears as onBackPressed, so both ways out
        // reset the fragments' static mRootView before the page closes.
        headPanel.setmHeadBackOnclik(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WholeBuyFragment.mRootView != null) {
                    WholeBuyFragment.mRootView.clear();
                }
                if (TeacherEvaluateFragment.mRootView != null) {
                    TeacherEvaluateFragment.mRootView.clear();
                }
                if (AgentCoachFragment.mRootView != null) {
                    AgentCoachFragment.mRootView.clear();
                }
                finish();
            }
        });
        initView();
        // agentId is read before request() and WholeBuyFragment.newInstance, because both use it;
        // reading it later would pass null to both.
        agentId = getIntent().getStringExtra("agentId");
        request();
        // Only WholeBuyFragment is given the agent id (and the value 1); the coach and evaluation
        // fragments are built without arguments.
        lists.add(WholeBuyFragment.newInstance(1, agentId));
        lists.add(new AgentCoachFragment());
        lists.add(new TeacherEvaluateFragment());
        adapter = new MyFragmentAdapter(getSupportFragmentManager(), titles,
                lists);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }

    /**
     * 初始化网络请求
     */
    public void request() {
        // With no saved "id" the request still goes out, with an empty user id.
        String userId = BaseApplication.SharePref.getPref("id", "");
        // The result comes back through handler, where code 9002 fills the page.
        DingDangServer.getInstance().agent(agentId, userId, TAG, handler);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        heart = (LikeButton) findViewById(R.id.ibtn_heart);// 爱心
        tv_jiaxiao_name = (TextView) findViewById(R.id.tv_jiaxiao_name);// 驾校名字
        school_address = (TextView) findViewById(R.id.school_address);// 地址
        tv_coach_number = (TextView) findViewById(R.id.tv_coach_number);// 名教练
        tv_students_number = (TextView) findViewById(R.id.tv_students_number);// 名学员
        tv_attention_number = (TextView) findViewById(R.id.tv_attention_number);// 人关注
        tv_score = (TextView) findViewById(R.id.tv_score);// 评分
        img_numbers = (TextView) findViewById(R.id.img_numbers);// 图片数量
        school_img = (ImageView) findViewById(R.id.school_img);
        call_phone = (RelativeLayout) findViewById(R.id.call_phone);// 拨打电话
        layout_send_online = (RelativeLayout) findViewById(R.id.layout_send_online);// 驾校班车
        call_phone.setOnClickListener(this);
        school_img.setOnClickListener(this);
        heart.setOnLikeListener(this);
        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        layout_send_online.setOnClickListener(this);
        layout_site = (RelativeLayout) findViewById(R.id.layout_site);
        layout_site.setOnClickListener(this);
    }

    /**
     * 设置驾校信息UI
     */
    private void setSchoolInfo() {
        // "1" shows the heart as liked; "0", null or any other value shows it unliked.
        if (TextUtils.equals("0", schoolInfoBean.getIsAttention())) {
            heart.setLiked(false);
        } else if (TextUtils.equals("1", schoolInfoBean.getIsAttention())) {
            heart.setLiked(true);
        } else {
            heart.setLiked(false);
        }
        tv_jiaxiao_name.setText(schoolInfoBean.getName());// 驾校名字UI_P
        school_address.setText(schoolInfoBean.getAddress());// 地址UI_P
        tv_coach_number.setText(schoolInfoBean.getTeacherCount() + "+名教练");// 教练数量UI_P
        tv_students_number.setText(schoolInfoBean.getStudentCount() + "+名学员");// 学员数量
        // The follower count is later parsed back from this TextView's text, so it must hold a
        // plain integer for the follow handlers to work.
        tv_attention_number.setText((schoolInfoBean.getFavoriteNum()));// 关注数量

        Html.fromHtml(schoolInfoBean.getRemark());
        tv_score.setText(schoolInfoBean.getStar() + "分");// 评分
        // Relies on the handler having set imgList before this call; for example, 5 images show
        // "5张".
        img_numbers.setText((imgList.size() + "") + "张");
        // The same star value feeds both the "分" score text and the rating bar.
        room_ratingbar.setRating(schoolInfoBean.getStar());
        // 学校图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.defult_img) // 设置图片下载期间显示的图片
                .showImageOnFail(R.mipmap.defult_img) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象
        // Shows the default image while loading and on failure, caches in memory and on disk, and
        // decodes as RGB_565 (2 bytes per pixel instead of 4).
        ImageLoader.getInstance().displayImage(schoolInfoBean.getThumbUrl(),
                school_img, options);

    }

    // 网络请求回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Codes: 9002 is the detail result, 100021 is a follow or unfollow success, and 100022
            // is a follow or unfollow failure.
            switch (msg.what) {
                case 9002:// 驾校详情
                    map = (HashMap<String, Object>) msg.obj;
                    imgList = (List<ImgBean>) map.get("imgList");
                    for (int i = 0; i < imgList.size(); i++) {
                        urls.add(imgList.get(i).getImgOriginal());
                    }
                    // Both imgList and schoolInfoBean must be set before setSchoolInfo, which
                    // reads both.
                    schoolInfoBean = (SchoolInfoBean) map.get("schoolInfoBean");
                    setSchoolInfo();
                    break;
                case 100022:// 关注/取消关注失败
                    // msg.obj carries the attention type: "0" means an unfollow was attempted, and
                    // anything else means a follow.
                    String attentionTypes = (String) msg.obj;
                    if (TextUtils.equals("0", attentionTypes)) {
                        // On unfollow failure the heart is left alone, because unLiked has already
                        // set it back to liked.
                        ToastUtil.show(getContext(), "取消失败");// 取消关注失败
                    } else {
                        ToastUtil.show(getContext(), "关注失败");// 关注失败
                        // On follow failure the heart, which the tap had already shown as liked,
                        // is reverted.
                        heart.setLiked(false);
                    }
                    break;
                case 100021:// 关注/取消关注成功
                    String attentionType = (String) msg.obj;
                    if (TextUtils.equals("0", attentionType)) {
                        ToastUtil.show(getContext(), "取消关注");// 取消关注成功！
                        // The new count comes from the displayed text: "12" becomes 11 after an
                        // unfollow, and 13 after a follow below.
                        int attention = Integer.parseInt(tv_attention_number
                                .getText().toString()) - 1;
                        tv_attention_number.setText(attention + "");// 刷新关注数量
                        heart.setLiked(false);
                    } else {
                        ToastUtil.show(getContext(), "关注成功");// 关注
                        int attention = Integer.parseInt(tv_attention_number
                                .getText().toString()) + 1;
                        tv_attention_number.setText(attention + "");// 刷新关注数量
                        heart.setLiked(true);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
	public void onBackPressed() {
		// super runs first, and the static views are cleared after the close has started.
		super.onBackPressed();
        if (WholeBuyFragment.mRootView != null) {
            WholeBuyFragment.mRootView.clear();
        }
        if (TeacherEvaluateFragment.mRootView != null) {
            TeacherEvaluateFragment.mRootView.clear();
        }
        if (AgentCoachFragment.mRootView != null) {
            AgentCoachFragment.mRootView.clear();
        }
	}
    /**
     * Opens the full-screen pager at the given index over the given URL list, started in a new
     * task.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.school_img:// 学校图片
                // Always opens at the first image, with an empty list if the 9002 result has not
                // arrived.
                imageBrower(0, urls);
                break;
            case R.id.layout_site:// 场地信息
                // schoolInfoBean is null until the 9002 result arrives, so clicks before then do
                // nothing here and in call_phone.
                if (schoolInfoBean == null) {
                    break;
                }
                Intent intent = new Intent(getContext(), SiteActivity.class);
                // String concatenation turns a missing agentId into the text "null".
                intent.putExtra("agentId", agentId + "");
                intent.putExtra("schoolName", schoolInfoBean.getName());
                startActivity(intent);
                break;
            case R.id.layout_send_online:
                // No null check is needed here, because the bus page uses only agentId.
                Intent intent1 = new Intent(this,JiaXIaoBanCheActivity.class);
                intent1.putExtra("agentId", agentId + "");
                startActivity(intent1);
                break;
            case R.id.call_phone:// 拨打电话
                if (schoolInfoBean == null) {
                    break;
                }
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                intent2.setData(Uri.parse("tel:" + schoolInfoBean.getPhone()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            default:
                break;
        }

    }

    @Override
    public void liked(LikeButton likeButton) {
        String userId = BaseApplication.SharePref.getPref("id", "");// 当前用用户id
        // Only logged-in users send the follow request, once the school has loaded. Otherwise the
        // heart is reverted, and the login page is opened for a user who is not logged in.
        if (schoolInfoBean == null) {
            heart.setLiked(false);
        } else if (BaseApplication.SharePref.getPref("Login", false)) {
            // The third argument is "1" here and "0" in unLiked, the same values the handler tests
            // in msg.obj.
            DingDangServer.getInstance().attention(userId, schoolInfoBean.getId(), "1", "1", TAG, handler);
        }else{
            heart.setLiked(false);
            Intent intent3 = new Intent(this, LoginActivity.class);
            startActivity(intent3);
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // The tap has already shown the heart as unliked; it is set back to liked until a 100021
        // result sets it false.
        heart.setLiked(true);
        String userId = BaseApplication.SharePref.getPref("id", "");// 当前用用户id
        DingDangServer.getInstance().attention(userId, schoolInfoBean.getId(), "0", "1", TAG, handler);
    }
}
