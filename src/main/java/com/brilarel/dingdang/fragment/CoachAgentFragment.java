/*
 * Shows the details of the school linked to the teacher id held in shared preferences: name,
 * address, coach and student counts, an HTML description, a star score and a thumbnail.
 * onCreateView builds the view and calls request, which passes this fragment's handler to
 * DingDangServer. On message 9002 the handler unpacks a map holding an image list and a
 * SchoolInfoBean, collects the original-image URLs and calls setSchoolInfo to fill the widgets.
 * Tapping the thumbnail opens ImagePagerActivity on those URLs.
 */
package com.brilarel.dingdang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.tool.ImagePagerActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.ImgBean;
import com.brilarel.dingdang.bean.SchoolInfoBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.mianfragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoachAgentFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "CoachAgentFragment-->";

    private TextView tv_jiaxiao_name, school_address, tv_coach_number, tv_students_number, tv_jiaxiao_jianjie,tv_score,img_numbers;
    private ImageView school_img;
    private RatingBar room_ratingbar;

    private SchoolInfoBean schoolInfoBean;
    /**
     * Holds the original-image URLs from each 9002 reply in list order. It is what a thumbnail tap
     * hands to the pager, and it stays empty until a reply arrives.
     */
    private ArrayList<String> urls = new ArrayList<String>();

    /**
     * Static cache of the built view, reused only by the instance whose fields point into it; the
     * weak reference lets it be collected once nothing holds it.
     */
    public static WeakReference<View> mRootView;

    private List<ImgBean> imgList;
    private HashMap<String,Object> map ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and sends the request only once; a later call reuses the cached view and
        // issues no new request. A new instance (another coach, or a recreated page) builds its own.
        if (mRootView == null || mRootView.get() == null || tv_jiaxiao_name == null) {
            // Inflated with no parent, because the host attaches the returned view itself. Every
            // widget is looked up before request() so that the handler can fill them once the
            // reply comes back.
            View view = inflater.inflate(R.layout.layout_coach_agent, null);
            tv_jiaxiao_name = (TextView) view.findViewById(R.id.tv_jiaxiao_name);
            school_address = (TextView) view.findViewById(R.id.school_address);
            tv_coach_number = (TextView) view.findViewById(R.id.tv_coach_number);
            tv_students_number = (TextView) view.findViewById(R.id.tv_students_number);
            tv_jiaxiao_jianjie = (TextView) view.findViewById(R.id.tv_jiaxiao_jianjie);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            img_numbers = (TextView) view.findViewById(R.id.img_numbers);
            school_img = (ImageView) view.findViewById(R.id.school_img);
            school_img.setOnClickListener(this);
            room_ratingbar = (RatingBar) view.findViewById(R.id.room_ratingbar);
            request();
            mRootView = new WeakReference<View>(view);
        } else {
            // A view can have only one parent, and adding a view that still has one throws
            // IllegalStateException, so the cached view is detached before it is returned again.
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        return mRootView.get();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment,
     * normally the main thread, so replies run there and may touch views; every code other than
     * 9002 is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 9002:
                    // Expects the reply map to hold a List<ImgBean> under "imgList" and a
                    // SchoolInfoBean under "schoolInfoBean". The loop needs imgList to be
                    // non-null, and so does setSchoolInfo, which reads its size.
                    map  = (HashMap<String,Object>)msg.obj;
                    imgList = (List<ImgBean>)map.get("imgList");
                    for (int i=0;i<imgList.size();i++){
                        urls.add(imgList.get(i).getImgOriginal());
                    }
                    Log.d(TAG, "handleMessage: urls--》"+urls.toString());
                    schoolInfoBean = (SchoolInfoBean) map.get("schoolInfoBean");
                    setSchoolInfo();
                    break;
            }
        }

        ;
    };

    /**
     * Does nothing while schoolInfoBean is null. The same star value fills both the score text,
     * with 分 appended, and the rating bar.
     */
    private void setSchoolInfo() {
        if (schoolInfoBean != null) {
            tv_jiaxiao_name.setText(schoolInfoBean.getName());

            school_address.setText(schoolInfoBean.getAddress());

            tv_coach_number.setText(schoolInfoBean.getTeacherCount() + "+名教练");
            tv_students_number.setText(schoolInfoBean.getStudentCount() + "+名学员");
            // The remark is parsed as HTML only when present, so a null remark leaves the
            // description view as the layout defined it.
            if (schoolInfoBean.getRemark() != null) {
                Spanned spanned = Html.fromHtml(schoolInfoBean.getRemark());
                tv_jiaxiao_jianjie.setText(spanned);
            }
            tv_score.setText(schoolInfoBean.getStar()+"分");
            img_numbers.setText(imgList.size()+"张");
            room_ratingbar.setRating(schoolInfoBean.getStar());
            // Shows the default image while loading and on failure, caches in memory and on disk,
            // and decodes as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.defult_img)
                    .showImageOnFail(R.mipmap.defult_img)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(schoolInfoBean.getThumbUrl(), school_img,options);
        }
    }


    public void request(){
        // FragmentAttentionCoach.onItemClick stores this "teacherId" key before opening a teacher
        // page; when nothing is stored, an empty string is sent.
        String teacherId = BaseApplication.SharePref.getPref("teacherId", "");
        DingDangServer.getInstance().coachAgent(teacherId,TAG,handler);
    }

    /**
     * 打开图片浏览，从 position 指定的图片开始显示
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The list and the start index travel as the "image_urls" and "image_index" extras, and
        // the activity is launched with FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.school_img:
                // Always starts at the first image; a tap before the reply arrives passes an empty
                // list.
                imageBrower(0,urls);
                break;
        }
    }
}
