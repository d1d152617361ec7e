/*
 * Shows one driving school's details, chosen by the "agentId" extra of the launching Intent.
 * onCreate binds the header and views, then request() opens a progress dialog and passes agentId,
 * TAG and handler to DingDangServer.schoolInfo. The handler's 9002 branch unpacks a HashMap
 * holding the coach list, the image list, the evaluation list and a SchoolInfoBean into fields,
 * then setSchoolInfo() fills the views from them. Click handlers read those same fields, so the
 * site and phone rows do nothing until that branch has run, while the bus row only needs the
 * Intent extra.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.learnrecord.CoachInfoActivity;
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;
import com.brilarel.dingdang.adapter.EvaluateAdapter;
import com.brilarel.dingdang.adapter.StarCoachAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.AgentCoachBean;
import com.brilarel.dingdang.bean.EvaluateBean;
import com.brilarel.dingdang.bean.ImgBean;
import com.brilarel.dingdang.bean.SchoolInfoBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.util.Utility;
import com.brilarel.dingdang.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *Description:驾校详情
 */
public class SchoolInfoActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private HeadControlPanel headControlPanel;
    //驾校名称
    private TextView tv_jiaxiao_name;

    //驾校地址
    private TextView school_address;

    //教练数量
    private TextView tv_coach_number;

    //学员数量
    private TextView tv_students_number;

    //驾校简介
    private TextView tv_jiaxiao_jianjie;

    //评分
    private TextView tv_score;
    /**
     * Coach grid; its adapter is built from teachersList, so a grid position is also an index into
     * teachersList in onItemClick.
     */
    private NoScrollGridView noScrollGridView;
    private StarCoachAdapter starCoachAdapter ;
    private List<AgentCoachBean> teachersList;

    //联系驾校
    private RelativeLayout call_phone;
    private RelativeLayout jiaxiaobanche;
    private RelativeLayout layout_site;
    private RatingBar room_ratingbar;

    private ListView school_evaluate_list;
    private EvaluateAdapter evaluateAdapter ;
    private List<EvaluateBean> evaluateList;
    /**
     * Raw result map from the 9002 message; its keys must match the ones read in handleMessage or
     * the casts yield null.
     */
    private HashMap<String,Object> map;
    private SchoolInfoBean schoolInfoBean;
    private List<ImgBean> imgList;
    private TextView img_numbers;
    private String TAG      = "_SchoolInfoActivity-->";
    private ImageView school_img;
    /**
     * Original image URLs collected from imgList in the 9002 branch and handed to
     * ImagePagerActivity; the thumbnail shown on this screen comes from a different field.
     */
    private ArrayList<String> urls = new ArrayList<String>();

    //页面跳转传值
    //agentId  驾校ID
    @Override
    protected int getLayoutId() {
        return R.layout.activity_xueche_drivingdetails;
    }

    /**
     * Created without a Looper on the thread that builds the activity, the main thread, so
     * handleMessage runs there and may touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002:
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getContext(), "加载驾校成功");
                    // Unchecked casts: the map values must really be these list and bean types, or
                    // a ClassCastException is thrown here or later when they are read.
                    map = (HashMap<String, Object>) msg.obj;
                    teachersList = (List<AgentCoachBean>) map.get("teachersList");
                    imgList = (List<ImgBean>) map.get("imgList");
                    // Keeps image order, e.g. three ImgBeans give three URLs with the first image
                    // at index 0, the index the pager opens on.
                    for (int i = 0; i < imgList.size(); i++) {
                        urls.add(imgList.get(i).getImgOriginal());
                    }
                    evaluateList = (List<EvaluateBean>) map.get("evaluateList");
                    schoolInfoBean = (SchoolInfoBean) map.get("schoolInfoBean");
                    // Runs last because setSchoolInfo reads all four fields set just above.
                    setSchoolInfo();
                    break;
                case 9003:
                    // On failure every data field stays null, which the null checks in onClick
                    // rely on.
                    ProgressUtil.dissmisDialog();
                    ToastUtil.show(getContext(), "加载驾校失败");
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        // initView() must run before request() so the views exist by the time a reply reaches the
        // handler.
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("驾校详情");
        initView();
        request();
    }


    private void initView() {
        tv_jiaxiao_name = (TextView) findViewById(R.id.tv_jiaxiao_name);
        school_address = (TextView) findViewById(R.id.school_address);
        tv_coach_number = (TextView) findViewById(R.id.tv_coach_number);
        tv_students_number = (TextView) findViewById(R.id.tv_students_number);
        tv_jiaxiao_jianjie = (TextView) findViewById(R.id.tv_jiaxiao_jianjie);
        tv_score = (TextView) findViewById(R.id.tv_score);
        img_numbers = (TextView) findViewById(R.id.img_numbers);
        school_img = (ImageView) findViewById(R.id.school_img);
        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        school_evaluate_list = (ListView) findViewById(R.id.school_evaluate_list);
        noScrollGridView = (NoScrollGridView) findViewById(R.id.school_coach_list);
        // A transparent selector hides the pressed highlight on both lists.
        school_evaluate_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollGridView.setOnItemClickListener(this);
        school_img.setOnClickListener(this);
        call_phone = (RelativeLayout) findViewById(R.id.call_phone);
        call_phone.setOnClickListener(this);
        jiaxiaobanche = (RelativeLayout) findViewById(R.id.layout_send_online);
        jiaxiaobanche.setOnClickListener(this);
        layout_site=(RelativeLayout) findViewById(R.id.layout_site);
        layout_site.setOnClickListener(this);
    }

    /**
     * Needs teachersList, evaluateList, imgList and schoolInfoBean already set; it is only called
     * from the 9002 branch.
     */
    private void setSchoolInfo() {
        starCoachAdapter = new StarCoachAdapter(getApplicationContext(),teachersList);
        noScrollGridView.setAdapter(starCoachAdapter);
        evaluateAdapter = new EvaluateAdapter(getApplicationContext(),evaluateList);
        school_evaluate_list.setAdapter(evaluateAdapter);
        // Called after setAdapter so the evaluation adapter is in place when this utility runs.
        Utility.setListViewHeightBasedOnChildren(school_evaluate_list);
        tv_jiaxiao_name.setText(schoolInfoBean.getName());
        school_address.setText(schoolInfoBean.getAddress());
        // The count gets "+名教练" appended, e.g. a teacher count of 12 shows "12+名教练"; the student
        // line below works the same way.
        tv_coach_number.setText(schoolInfoBean.getTeacherCount() + "+名教练");
        tv_students_number.setText(schoolInfoBean.getStudentCount() + "+名学员");
        // The remark is parsed as HTML, so its tags render as styling instead of showing as text.
        tv_jiaxiao_jianjie.setText(Html.fromHtml(schoolInfoBean.getRemark()));
        tv_score.setText(schoolInfoBean.getStar()+ "分");
        // The label counts image entries, e.g. 5 images show "5张".
        img_numbers.setText(imgList.size()+"张");
        // One star value feeds both the score text and the rating bar, so the two always agree.
        room_ratingbar.setRating(schoolInfoBean.getStar());

        // The default image shows while loading and on failure; RGB_565 uses 2 bytes per pixel
        // with no alpha, against 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.defult_img) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.defult_img)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(schoolInfoBean.getThumbUrl(), school_img, options);
    }

    public void request() {
        // The dialog is dismissed in both the 9002 and 9003 branches.
        ProgressUtil.setDialog(SchoolInfoActivity.this, "正在加载...");
        // The same extra is read again in onClick and forwarded to the bus and site screens.
        String agentId = getIntent().getStringExtra("agentId");
        DingDangServer.getInstance().schoolInfo(agentId,TAG,handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //查看驾校图片
            case R.id.school_img:

                // Always opens at the first image; urls stays empty until the 9002 branch has
                // filled it.
                imageBrower(0, urls);
                break;
            //驾校班车
            case R.id.layout_send_online:
                Intent intent = new Intent(this, JiaXIaoBanCheActivity.class);
                // agentId comes from the launching Intent rather than schoolInfoBean, so this row
                // works even before loading finishes.
                intent.putExtra("agentId", getIntent().getStringExtra("agentId"));
                startActivity(intent);
                break;
            //练车场地
            case R.id.layout_site:
                // schoolInfoBean is null until the 9002 branch runs, so a tap before then does
                // nothing.
                if (schoolInfoBean == null) {
                    break;
                }
                // The school name is passed along with agentId, which is why this row needs
                // schoolInfoBean.
                Intent siteIntent = new Intent(this, SiteActivity.class);
                siteIntent.putExtra("agentId", getIntent().getStringExtra("agentId"));
                siteIntent.putExtra("schoolName", schoolInfoBean.getName());
                startActivity(siteIntent);
                break;

            //拨打电话
            case R.id.call_phone:
                if (schoolInfoBean == null) {
                    break;
                }
                Intent telIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                telIntent.setData(Uri.parse("tel:" + schoolInfoBean.getPhone()));
                telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(telIntent);
                break;
            default:

                break;
        }
    }

    /**
     * Sends the URL list under "image_urls" and the start position under "image_index" to
     * ImagePagerActivity.
     */
    protected void imageBrower(int position, ArrayList<String> urlList) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urlList);
        intent.putExtra("image_index", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), CoachInfoActivity.class );
        // The id becomes a String by concatenation because CoachInfoActivity gets "teacherId" as a
        // String extra.
        String coachId = teachersList.get(position).getId() + "";
        intent.putExtra("teacherId",coachId);
        startActivity(intent);
    }
}
