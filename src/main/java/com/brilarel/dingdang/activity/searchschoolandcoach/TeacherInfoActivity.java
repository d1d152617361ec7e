/*
 * Shows one coach's details, follow state and three tabs, and lets the user follow the coach, dial
 * them, or open the school's grounds and shuttle screens. onCreate reads teacherId, builds the tab
 * pager and views, and then request asks DingDangServer for the coach. The handler's 9002 reply
 * fills coachInfoBean, coachAgentBean and agentId, which every click and the follow button rely
 * on. Follow and unfollow go through attention and come back as 100021 or 100022 with the
 * requested type, and the handler then updates the heart and the follower count. Leaving by the
 * header back arrow or the system back key clears the static mRootView of the three tab fragment
 * classes.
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
import com.brilarel.dingdang.adapter.MyFragmentAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.CoachAgentBean;
import com.brilarel.dingdang.bean.CoachInfoBean;
import com.brilarel.dingdang.fragment.CoachAgentFragment;
import com.brilarel.dingdang.fragment.TeacherEvaluateFragment;
import com.brilarel.dingdang.fragment.WholeBuyFragment;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

public class TeacherInfoActivity extends BaseActivity implements View.OnClickListener, OnLikeListener {

    private String TAG = "TeacherInfoActivity-->";
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private ArrayList<Fragment> lists=new ArrayList<>();
    private MyFragmentAdapter myFragmentAdapter;
    private TextView tv_attention_number,tv_coach_name,score,tv_license_type,tv_subject,drive_age,grade,agent_name;
    private String teacherId,agentId;
    private HeadControlPanel headPanel;
    private LikeButton heart;
    private ImageView iv_jiaolian;
    private RelativeLayout call_phone,layout_site,layout_send_online,btnAddYuYueList;
    private RatingBar room_ratingbar;
    private CoachInfoBean coachInfoBean;
    private CoachAgentBean coachAgentBean;

    private HashMap<String,Object> map;
    private HeadControlPanel headControlPanel;
    private Matrix matrix = new Matrix();
    /**
     * The titles are in the same order as the fragments added to lists in onCreate, and the
     * adapter pairs them by index.
     */
    private String[] titles={"预约","驾校","评价"};
    /**
     * Replies from teacherInfo and attention arrive here, keyed by message code.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //获取教练信息成功
                case 9002:
                    // The map carries the coach under "coachInfoBean" and the school under
                    // "coachagent"; both are read before setCoachInfo, because it uses both.
                    map= (HashMap<String,Object>)msg.obj;
                    coachInfoBean= (CoachInfoBean) map.get("coachInfoBean");
                    coachAgentBean= (CoachAgentBean) map.get("coachagent");
                    // agentId is only set here, so the rows wait for the coach info in onClick.
                    agentId=coachInfoBean.getAgentId();
                    setCoachInfo();
                    break;
                    //获取教练信息失败
                case 9003:
                    ToastUtil.show(getContext(),"加载教练失败");
                    break;
                // The follow request succeeded, and obj is the type that was sent: "0" for
                // unfollow, anything else for follow. The count is adjusted locally from its shown
                // text, e.g. "12" becomes 13 after a follow, so that text must stay a plain
                // integer.
                case 100021:
                    String attentionType= (String) msg.obj;
                    if (TextUtils.equals("0",attentionType)){
                        ToastUtil.show(getContext(),"取消关注");
                        int attention=Integer.parseInt(tv_attention_number.getText().toString())-1;
                        tv_attention_number.setText(attention+"");
                        heart.setLiked(false);
                    }else {
                        ToastUtil.show(getContext(),"关注成功");
                        int attention=Integer.parseInt(tv_attention_number.getText().toString())+1;
                        tv_attention_number.setText(attention+"");
                        heart.setLiked(true);
                    }
                    break;
                // The request failed. A failed unfollow needs only a toast, because unLiked
                // already set the heart back to liked before sending; a failed follow turns the
                // heart off again.
                case 100022:
                    String attentionTypes= (String) msg.obj;
                    if (TextUtils.equals("0",attentionTypes)){
                        ToastUtil.show(getContext(),"取消失败");
                    }else {
                        heart.setLiked(false);
                        ToastUtil.show(getContext(),"关注失败");
                    }
                    break;
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_details;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager,Bundle savedInstanceState) {
        // teacherId must be read first, because the first tab fragment and request both use it.
        getIntentData();
        headPanel=(HeadControlPanel)findViewById(R.id.head_layout);
        headPanel.setVisibility_HeadGeneralLayout(true);
        headPanel.setMiddleTitle("教练详情");
        // Before finishing, clears each tab fragment class's static mRootView that is set, the
        // same as onBackPressed does.
        headPanel.setmHeadBackOnclik(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WholeBuyFragment.mRootView!=null){
                    WholeBuyFragment.mRootView.clear();
                }
                if (CoachAgentFragment.mRootView!=null){
                    CoachAgentFragment.mRootView.clear();
                }
                if (TeacherEvaluateFragment.mRootView!=null){
                    TeacherEvaluateFragment.mRootView.clear();
                }
                finish();
            }
        });
        tabs=(PagerSlidingTabStrip)findViewById(R.id.tabs);
        // Fragment order must match titles: the first tab gets type 2 and the coach id, and the
        // other two are created without arguments.
        lists.add(WholeBuyFragment.newInstance(2,teacherId));
        lists.add(new CoachAgentFragment());
        lists.add(new TeacherEvaluateFragment());
        myFragmentAdapter=new MyFragmentAdapter(getSupportFragmentManager(),titles,lists);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        viewPager.setAdapter(myFragmentAdapter);
        tabs.setViewPager(viewPager);
        initView();
        request();
    }
    private void getIntentData(){
        teacherId=getIntent().getStringExtra("teacherId");
    }
    private void initView(){
        heart=(LikeButton)findViewById(R.id.ibtn_heart);
        tv_attention_number=(TextView)findViewById(R.id.tv_attention_number);
        tv_coach_name=(TextView)findViewById(R.id.tv_coach_name);
        score=(TextView)findViewById(R.id.score);
        tv_license_type=(TextView)findViewById(R.id.tv_license_type);
        tv_subject=(TextView)findViewById(R.id.tv_subject);
        drive_age=(TextView)findViewById(R.id.drive_age);
        grade=(TextView)findViewById(R.id.grade);
        agent_name=(TextView)findViewById(R.id.agent_name);
        room_ratingbar=(RatingBar)findViewById(R.id.room_ratingbar);
        layout_send_online=(RelativeLayout)findViewById(R.id.layout_send_online);
        iv_jiaolian=(ImageView)findViewById(R.id.iv_jiaolian);
        call_phone=(RelativeLayout) findViewById(R.id.call_phone);
        call_phone.setOnClickListener(this);
        heart.setOnLikeListener(this);
        layout_site=(RelativeLayout) findViewById(R.id.layout_site);
        layout_site.setOnClickListener(this);
        layout_send_online.setOnClickListener(this);
    }

    public  void setCoachInfo(){
        //判断当前是否关注
        if (TextUtils.equals("0",coachInfoBean.getIsAttention())){
            heart.setLiked(false);
        }else if(TextUtils.equals("1",coachInfoBean.getIsAttention())){
            heart.setLiked(true);
        }else {
            heart.setLiked(false);
        }
        tv_coach_name.setText(coachInfoBean.getTeacherName());
        tv_license_type.setText(coachInfoBean.getLicenseName());
        agent_name.setText(coachAgentBean.getName());
        tv_attention_number.setText(coachInfoBean.getFollowNum());
        // An empty score shows as 0; otherwise the text is parsed for the rating bar, e.g. "4.5"
        // gives "4.5分" and 4.5 stars.
        if (TextUtils.equals(coachInfoBean.getScore(),"")){
            score.setText("0分");
            room_ratingbar.setRating(0);
        }else {
            score.setText(coachInfoBean.getScore()+"分");
            room_ratingbar.setRating(Float.parseFloat(coachInfoBean.getScore()));
        }
        tv_subject.setText(coachInfoBean.getSubjectsName());
        String  passrate=coachInfoBean.getPassrate();
        drive_age.setText("驾龄"+coachInfoBean.getDriveAge()+"年");
        grade.setText(coachInfoBean.getLevelName()+"教练");
        // A default portrait shows while loading and on failure. The image is cached in memory and
        // on disk and decoded as RGB_565, which uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_head_portrait)
                .showImageOnFail(R.mipmap.default_head_portrait).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(coachInfoBean.getAvator(),iv_jiaolian, options);
    }
    @Override
    public void onClick(View v) {
        // Every row needs the coach info, which only a 9002 reply brings.
        if (coachInfoBean == null) {
            return;
        }
        switch (v.getId()){
            case R.id.layout_site:
                // The extras use the names SiteActivity reads, agentId and schoolName, and are
                // taken from the coach's school.
                Intent intent=new Intent(getApplicationContext(),SiteActivity.class);
                intent.putExtra("agentId",coachAgentBean.getId());
                intent.putExtra("schoolName",coachAgentBean.getName());
                startActivity(intent);
                break;
            case R.id.layout_send_online:
                Intent intents=new Intent(this,JiaXIaoBanCheActivity.class);
                // agentId comes from the coach info set by the 9002 reply.
                intents.putExtra("agentId",agentId+"");
                startActivity(intents);
                break;
            case R.id.call_phone:
                //调用拨打电话系统api
                Intent intentPhone=new Intent(Intent.ACTION_DIAL);
                //设置号码
                intentPhone.setData(Uri.parse("tel:"+coachInfoBean.getPhone()));
                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //开启调用系统拨打电话api
                startActivity(intentPhone);
                break;
        }
    }
    //请求教练信息
    public void request(){
        // An empty user id is sent when no id is saved; the 9002 reply brings the follow state
        // that setCoachInfo shows.
        String userId=BaseApplication.SharePref.getPref("id","");
        DingDangServer.getInstance().teacherInfo(teacherId,userId,TAG,handler);
    }

    @Override
    public void onBackPressed() {
             // Clears the same static fragment roots as the header back arrow, here after the
             // default back handling.
             super.onBackPressed();
        if (WholeBuyFragment.mRootView!=null){
            WholeBuyFragment.mRootView.clear();
        }
        if (CoachAgentFragment.mRootView!=null){
            CoachAgentFragment.mRootView.clear();
        }
        if (TeacherEvaluateFragment.mRootView!=null){
            TeacherEvaluateFragment.mRootView.clear();
        }
    }

    @Override
    public void liked(LikeButton likeButton) {
        String userId=BaseApplication.SharePref.getPref("id","");
        // Before the coach info has loaded, or when not logged in, the heart is reset (the library
        // already flipped it to liked); when not logged in, login is opened.
        if (coachInfoBean == null) {
            heart.setLiked(false);
        } else if (BaseApplication.SharePref.getPref("Login", false)) {
            // Type "1" asks to follow; the handler's 100021 or 100022 reply then sets the heart
            // and the count.
            DingDangServer.getInstance().attention(userId,coachInfoBean.getId(),"1","0",TAG,handler);//关注
        } else {
            heart.setLiked(false);
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // The heart is put back to liked at once and is only turned off by a 100021 reply with
        // type "0", so a failed unfollow leaves it as it was.
        heart.setLiked(true);
       String userId=BaseApplication.SharePref.getPref("id","");
        DingDangServer.getInstance().attention(userId,coachInfoBean.getId(),"0","0",TAG,handler);//取消关注
    }
}
