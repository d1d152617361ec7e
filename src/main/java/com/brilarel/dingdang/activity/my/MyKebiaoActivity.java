/*
 * Shows a seven-day window of the user's courses and lets them cancel some with a reason. Each
 * ViewPager page stands for a window counted in whole weeks from today. Selecting a page
 * recomputes mDate, and request() then asks DingDangServer for that range. The reply arrives as a
 * Message on handler, which fills mCourses and rebuilds the list adapter. The header's right-hand
 * text doubles as the mode flag: the first tap enters selection mode, and the second asks for a
 * reason and posts keChengInfos with it, after which handler resets the header and reloads the
 * window.
 */
package com.brilarel.dingdang.activity.my;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.DatePagerAdapter;
import com.brilarel.dingdang.adapter.MyKebiaoAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.KeBiaoBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.DateManager.DateUtil;
import com.brilarel.dingdang.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的课表
 */
public class MyKebiaoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "MyKebiaoActivity";
    private ViewPager viewPager;
    private ProgressWheel progressWheel;
    private HeadControlPanel headControlPanel;
    private ListView listView;
    private MyKebiaoAdapter listAdapter;
    private ArrayList<KeBiaoBean> mNameDatas;
    /**
     * One slot per day of the shown window, index 0 to 6 in the same order as mDate.
     */
    private List<KeBiaoBean> mCourses[] = new List[7];
    /**
     * Starts as an empty list rather than null, so onClick's size check reads as "nothing loaded
     * yet" before the first reply.
     */
    private ArrayList<List<KeBiaoBean>> lists = new ArrayList<List<KeBiaoBean>>();
    private DatePagerAdapter pagerAdapter;
    private RelativeLayout clear;
    private Date[] mDate;
    private Calendar newCalendar = Calendar.getInstance();
    private Date newDate = new Date();
    /**
     * The class list the adapter last reported through OnDataChange; it is exactly what is sent as
     * coursesList when cancelling.
     */
    private List<KeBiaoBean> keChengInfos = new ArrayList<KeBiaoBean>();
    /**
     * Created on the main thread, so replies posted here run there and can touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9002:
                    progressWheel.setVisibility(View.GONE);

                    // The 9002 reply carries one course list per day; keeping it in lists lets
                    // onClick tell whether anything has loaded.
                    lists = (ArrayList<List<KeBiaoBean>>) msg.obj;
                    if (lists.size() > 0) {
                        for (int i = 0; i < lists.size(); i++) {
                            mCourses[i] = lists.get(i);
                            // A fresh adapter and listener are built on every pass; the one from
                            // the last pass stays on listView.
                            listAdapter = new MyKebiaoAdapter(getContext(), mCourses);
                            listAdapter.setOnDataChangeListener(new MyKebiaoAdapter.OnDataChangeListener() {
                                @Override
                                public void OnDataChange(List<KeBiaoBean> classes) {
                                    // Stores the adapter's reference as is, so the list sent on
                                    // cancel is the same object the adapter handed over.
                                    keChengInfos = classes;
                                    Log.e(TAG, keChengInfos.toString());

                                }
                            });
                            listView.setAdapter(listAdapter);
                        }
                    }
                    break;
                // Only hides the spinner; mCourses and the list keep whatever they showed before.
                case 9003:
                    progressWheel.setVisibility(View.GONE);
                    break;

                // After this cancel reply the screen leaves selection mode and reloads the same
                // window from the server.
                case 100041:
                    dissmisDialog();
                    ToastUtil.show(getContext(), "取消成功");
                    headControlPanel.setRightText("取消课");
                    headControlPanel.setMiddleTitle("我的课表");
                    listAdapter.setChecked("finish");
                    request();
                    break;

                case 100042:

                    dissmisDialog();
                    // Resets only when the reply carries text, which becomes the toast; with a
                    // null obj the progress dialog closes but the screen stays in selection mode.
                    if (msg.obj != null) {
                        ToastUtil.show(getContext(), msg.obj.toString());
                        headControlPanel.setRightText("取消课");
                        headControlPanel.setMiddleTitle("我的课表");
                        listAdapter.setChecked("finish");
                        request();

                    }

                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_kebiao;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {


        // mDate must be set before request(), which formats mDate[0] and mDate[6].
        pagerAdapter = new DatePagerAdapter(getContext());
        mDate = getPagerTitleData(new Date());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("我的课表");
        headControlPanel.setRightText("取消课");
        clear = headControlPanel.getmHeadRightLayout();
        clear.setVisibility(View.VISIBLE);
        clear.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        viewPager.setAdapter(pagerAdapter);
        // Page 499 is the window starting today; onPageSelected measures every other page as whole
        // weeks away from it.
        viewPager.setCurrentItem(499);
        viewPager.addOnPageChangeListener(this);

        // Hidden again by the 9002 or 9003 reply; requests from later page changes do not show it.
        progressWheel.setVisibility(View.VISIBLE);
        request();


    }

    /**
     * Fetches courses for mDate[0] through mDate[6] inclusive, as yyyy-MM-dd, for the stored user
     * id, dropping the selection of the week shown before. The reply comes back through handler.
     */
    public void request() {
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = formatDate.format(mDate[0]);
        String endTime = formatDate.format(mDate[6]);
        String userId = BaseApplication.SharePref.getPref("id", "");
        keChengInfos = new ArrayList<KeBiaoBean>();
        DingDangServer.getInstance().myKebiao(userId, startTime, endTime, TAG, handler);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The day offset is (499 - position) * 7 * -1. For example, position 497 gives -14, the
        // window starting two weeks before today, and 501 gives +14.
        if (position == 499) {
            mDate = getPagerTitleData(new Date());
        } else if (position < 499) {
            mDate = getPagerTitleData(DateUtil.addDay(new Date(), (499 - position) * 7 * (-1)));
        } else {
            mDate = getPagerTitleData(DateUtil.addDay(new Date(), (499 - position) * 7 * (-1)));
        }
        // Puts the header back to its default text so the next tap on the right starts a fresh
        // selection.
        headControlPanel.setRightText("取消课");
        headControlPanel.setMiddleTitle("我的课表");
        request();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns seven consecutive days beginning with startDate itself, not aligned to a weekday.
     * For a Wednesday start, dates[0] is that Wednesday and dates[6] the following Tuesday.
     */
    Date[] getPagerTitleData(Date startDate) {
        Date[] dates = new Date[7];
        for (int i = 1; i <= 7; i++) {
            dates[i - 1] = DateUtil.addDay(startDate, i - 1);
        }
        return dates;
    }

    @Override
    public void onClick(View v) {
        // First tap enters selection mode, but only once a reply has filled lists.
        if (TextUtils.equals(headControlPanel.getRightText(), "取消课")) {
            if (lists.size() <= 0) {
                ToastUtil.show(getContext(), "请检查您的网络");
            } else {
                headControlPanel.setRightText("确定");
                headControlPanel.setMiddleTitle("点击选择要取消的课程");


                listAdapter.setChecked("cancel");


            }
        } else {
            // A confirm tap with nothing reported by the adapter just leaves selection mode
            // without sending anything.
            if (keChengInfos.size() <= 0) {
                headControlPanel.setRightText("取消课");
                headControlPanel.setMiddleTitle("我的课表");


                listAdapter.setChecked("finish");

            } else {


                //创建dialog

                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                final AlertDialog adialog = builder.create();
                //首先动态加载布局
                View view = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                adialog.setView(view, 0, 0, 0, 0);
                adialog.show();
                // Not cancelable, so the dialog closes only through its own two buttons.
                adialog.setCancelable(false);

                int width = getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度（像素）
                WindowManager.LayoutParams params = adialog.getWindow().getAttributes();
                // Five sixths of the screen width. For example, 1080 px wide gives 1080 - 180 =
                // 900 px.
                params.width = width - (width / 6);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                adialog.getWindow().setAttributes(params);

                TextView sure = (TextView) view.findViewById(R.id.edt_dialog_sure);
                TextView canle = (TextView) view.findViewById(R.id.edt_dialog_canle);
                final EditText editText = (EditText) view.findViewById(R.id.edit_dialog);


                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String cancelReason = editText.getText().toString();
                        // An empty reason closes this dialog and shows a prompt; confirming the
                        // prompt reopens the same dialog, so the text box is still there.
                        if (cancelReason.equals("") || cancelReason == null) {
                            adialog.dismiss();
                            SweetAlertDialog sd = new SweetAlertDialog(MyKebiaoActivity.this);
                            sd.setTitleText("请输入取消原因");
                            sd.setConfirmText("确定");
                            sd.setCancelable(false);
                            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    adialog.show();
                                }
                            });
                            sd.show();

                        } else {


                            adialog.dismiss();
                            // The body is a JSON object with keys coursesList and cancelReason,
                            // sent together with the user id.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            String userId = BaseApplication.SharePref.getPref("id", "");
                            map.put("coursesList", keChengInfos);
                            map.put("cancelReason", cancelReason);
                            String json = JSON.toJSONString(map);
                            Log.e(TAG, cancelReason);
                            // Closed by dissmisDialog() in the 100041 and 100042 branches of
                            // handler.
                            setProgressDialog("正在取消课程...");


                            DingDangServer.getInstance().cancelKeshi(userId, json, TAG, handler);
                        }
                    }
                });

                canle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Backing out drops the selection: the header resets, the adapter leaves
                        // selection mode, and request() refetches the window and empties
                        // keChengInfos.
                        adialog.dismiss();
                        headControlPanel.setRightText("取消课");
                        headControlPanel.setMiddleTitle("我的课表");
                        listAdapter.setChecked("finish");
                        request();
                    }
                });

            }

        }
    }

    private IsAdapterCheck isAdapterCheck;

    /**
     * Listener with a single onclicked() callback, held in isAdapterCheck by setIsAdapterCheck.
     */
    public interface IsAdapterCheck {
        void onclicked();
    }

    public void setIsAdapterCheck(IsAdapterCheck isAdapterCheck) {
        this.isAdapterCheck = isAdapterCheck;
    }


}
