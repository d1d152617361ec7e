/*
 * Builds the home tab. The layout is inflated once and held through a weak reference, so a later
 * onCreateView reuses it. Building it also starts the app's shared location client, asks for
 * banner data and sets up the tile and popup listeners. Results come back through the handler:
 * banner lists fill the carousel, and a city id string becomes the "cityid" extra on the search
 * intents. The location listener writes the city and coordinates to shared preferences and the
 * header. The city picker's result may need a dialog confirmation before it replaces cityid.
 * Several tiles and both popup entries read the stored login flag and open the login screen when
 * it is false.
 */
package com.brilarel.dingdang.mianfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.activity.city.GetProvinceActivity;
import com.brilarel.dingdang.activity.learnrecord.ActivityRecord;
import com.brilarel.dingdang.activity.learnrecord.YueyueActivity;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.my.MyKebiaoActivity;
import com.brilarel.dingdang.activity.my.MyMessageActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SchoolSearchActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SearchCoachActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.SearchSchoolActivity;
import com.brilarel.dingdang.activity.special.SpecialActivity;
import com.brilarel.dingdang.answer.activity.MoNiKaoShiActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.BannerBean;
import com.brilarel.dingdang.constant.RequestCode;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.ui.ImageCycleView;
import com.brilarel.dingdang.util.ImageLoaderHelper;
import com.brilarel.dingdang.util.PxAndDp;
import com.brilarel.dingdang.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed as the tag argument on each server request made here.
     */
    private String TAG = "HomeFragment";
    private RelativeLayout layout_find_school;//找驾校
    private RelativeLayout layout_find_coach;//找教练

    /**
     * Opens special training only when a non-zero "agentid" is stored in preferences.
     */
    private RelativeLayout rl_special;
    private RelativeLayout examination_simulate;//测试
    private RelativeLayout learn_record;//学习记录
    private RelativeLayout yuyue_keshi;//预约课程
    /**
     * Cleared or empty means onCreateView must inflate a fresh layout. Otherwise the cached view
     * is detached from its old parent and returned again.
     */
    protected WeakReference<View> mRootView;

    private RelativeLayout rlmonikaoshi;
    private LocationClient mLocationClient;
    private MyLocationListener mLocationListener;
    /**
     * Applied to the option built in initLocation, together with CoorType below.
     */
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String CoorType = "bd09ll";

    /**
     * Receives fixes from the shared location client. The first accepted fix stops the client, so
     * the 5000 ms scan span set in initLocation brings repeated fixes only while fixes are being
     * rejected.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or location type 63, 62 or 167 is rejected. It shows a toast and leaves
            // the client running.
            if (location != null && location.getLocType() != 63 && location.getLocType() != 62 && location.getLocType() != 167) {
                String city = location.getCity();
                // The server call happens for every accepted fix, before the city itself is
                // checked.
                DingDangServer.getInstance().location(city, TAG, handler);
                // TextUtils.equals("", null) is false, so the null test is what keeps a null city
                // out of the header and preferences.
                if (!TextUtils.equals("", city) && city != null) {
                    headControlPanel.setHeadMapCityText(city);
                    BaseApplication.SharePref.setPref("LocationCity", city);
                    // Coordinates are stored as strings, built by concatenating the doubles onto
                    // an empty string.
                    BaseApplication.SharePref.setPref("latitude", "" + location.getLatitude());
                    BaseApplication.SharePref.setPref("longitude", "" + location.getLongitude());
                } else {
                    ToastUtil.show(getContext(), "定位失败，请检查您的网络");
                }
                // Stops the shared client after any accepted fix, even one with no city.
                mLocationClient.stop();
            } else {
                ToastUtil.show(getContext(), "定位失败");
            }
        }
    }

    private HeadControlPanel headControlPanel;
    private ImageCycleView imageCycleView;
    private String cityid;
    private String cityname;
    /**
     * Kept parallel to urlList: entry i is the title shown for the picture at urlList entry i.
     */
    private ArrayList<String> imageDescList = new ArrayList<String>();
    private ArrayList<String> urlList = new ArrayList<String>();
    private ArrayList<BannerBean> bannerBeans = new ArrayList<>();
    /**
     * Message 100019 carries an ArrayList of BannerBean for the carousel. Message 100020 carries a
     * city id String. Any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100019:
                    // msg.obj must really be an ArrayList<BannerBean>; any other type throws
                    // ClassCastException here.
                    bannerBeans = (ArrayList<BannerBean>) msg.obj;
                    urlList.clear();
                    imageDescList.clear();
                    // A banner with a null picture path or a null title is skipped, so both lists
                    // stay the same length. For example, three banners with one null title give
                    // two carousel entries.
                    for (int i = 0; i < bannerBeans.size(); i++) {
                        if (bannerBeans.get(i).getPicPath() != null && bannerBeans.get(i).getTitle() != null) {
                            urlList.add(bannerBeans.get(i).getPicPath());
                            imageDescList.add(bannerBeans.get(i).getTitle());
                        }
                    }
                    // The carousel is rebuilt from the lists on every banner message.
                    initCarsuelView(imageDescList, urlList);
                    break;
                case 100020:
                    // Replaces any city id set earlier, including one picked in onActivityResult.
                    cityid = (String) msg.obj;
                    break;
            }
        }
    };
    private View popupWindowView;
    private RelativeLayout pop_my_kebiao;
    private RelativeLayout pop_my_message;
    private PopupWindow popupWindow;
    /**
     * Both popup entries dismiss the popup first. They then open their screen when the stored
     * login flag is true, and the login screen otherwise.
     */
    View.OnClickListener popListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isLogin = BaseApplication.SharePref.getPref("Login", false);
            switch (v.getId()) {
                case R.id.pop_my_kebiao:
                    CloseWindow();
                    if (isLogin) {
                        Intent intent = new Intent(getActivity(), MyKebiaoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.pop_my_message:
                    CloseWindow();
                    if (isLogin){
                        Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initLocation runs only on this path, so reusing the cached view does not register a
        // second location listener.
        if (mRootView == null || mRootView.get() == null) {
            initLocation();
            View mHomeLayout = inflater.inflate(R.layout.fragment_home_layout, container, false);
            headControlPanel = (HeadControlPanel) mHomeLayout.findViewById(R.id.head_panel);
            // Shows the last stored city before any fix arrives. It is an empty string on first
            // run.
            headControlPanel.setVisibility_HeadMapLayout(true);
            //设置显示定位地址
            String LocationCity = BaseApplication.SharePref.getPref("LocationCity", "");
            headControlPanel.setHeadMapCityText(LocationCity);

            layout_find_school = (RelativeLayout) mHomeLayout.findViewById(R.id.layout_find_school);
            layout_find_coach = (RelativeLayout) mHomeLayout.findViewById(R.id.layout_find_coach);
            examination_simulate = (RelativeLayout) mHomeLayout.findViewById(R.id.examination_simulate);
            rl_special = (RelativeLayout) mHomeLayout.findViewById(R.id.rl_special);

            learn_record = (RelativeLayout) mHomeLayout.findViewById(R.id.learn_record);
            yuyue_keshi = (RelativeLayout) mHomeLayout.findViewById(R.id.yuyue_keshi);
            rlmonikaoshi = (RelativeLayout) mHomeLayout.findViewById(R.id.rlmonikaoshi);
            imageCycleView = (ImageCycleView) mHomeLayout.findViewById(R.id.cycleView);
            // listener() needs the tile fields assigned above. initPopupWindow must run before the
            // header menu can call showWindow.
            listener();
            request();
            initPopupWindow();

            mRootView = new WeakReference<>(mHomeLayout);
        } else {
            // A view that still has a parent cannot be added to a new container, so the cached
            // root is removed from its previous one first.
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        /**
         * 设置头部菜单与定位城市监听
         * */
        headControlPanel.setHeadMapMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow(v);
            }
        });

        headControlPanel.setmHeadMapCityListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GetProvinceActivity.class);
                // GET_CITY is matched in onActivityResult to apply the picked city.
                startActivityForResult(intent, RequestCode.GET_CITY);
            }
        });
        /**
         * 设置搜索监听
         * */
        headControlPanel.setmHeadMapSearchOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SchoolSearchActivity.class);
                // cityid stays null until a 100020 message arrives or a city is picked, and the
                // extra is then null.
                intent.putExtra("cityid", cityid);
                startActivity(intent);
            }
        });
        return mRootView.get();
    }

    /**
     * Requests the banner list. Its result is expected as message 100019 on the handler.
     */
    public void request() {
        DingDangServer.getInstance().getbannerByCache(TAG, handler);
    }

    /**
     * Routes every tile click to onClick below, which switches on the view id.
     */
    public void listener() {
        layout_find_school.setOnClickListener(this);
        layout_find_coach.setOnClickListener(this);
        rl_special.setOnClickListener(this);
        examination_simulate.setOnClickListener(this);
        learn_record.setOnClickListener(this);
        yuyue_keshi.setOnClickListener(this);
        rlmonikaoshi.setOnClickListener(this);
    }


    // 初始化广告栏
    public void initCarsuelView(ArrayList<String> imageDescList, ArrayList<String> urlList) {
        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {

            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                ImageLoaderHelper.getInstance().loadImage(imageURL, imageView);
            }
        };
        imageCycleView.setImageResources(imageDescList, urlList, mAdCycleViewListener);
        imageCycleView.startImageCycle();
    }

    /**
     * Returns 0 for a null context. Otherwise it returns the height in pixels from the application
     * context's display metrics.
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            return metrics.heightPixels;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this tab in a static field on MainActivity each time the fragment resumes.
        MainActivity.currFragTag = "首页";
    }

    /**
     * Configures the shared client for high-accuracy, GPS-enabled fixes every 5000 ms, in bd09ll
     * coordinates. It also asks for address data, which the listener's getCity relies on.
     */
    private void initLocation() {
        mLocationListener = new MyLocationListener();
        // The location client belongs to the application and is shared; onDestroy takes this
        // fragment's listener off it again.
        mLocationClient = ((BaseApplication) getActivity().getApplication()).mLocationClient;
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(locationMode);
        option.setCoorType(CoorType);
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        // The login flag is read once per click and shared by every branch.
        boolean isLogin = BaseApplication.SharePref.getPref("Login", false);
        switch (v.getId()) {
            case R.id.layout_find_school:
                Intent intent = new Intent(getActivity(), SearchSchoolActivity.class);
                intent.putExtra("cityid", cityid);
                startActivity(intent);
                break;

            case R.id.layout_find_coach:
                Intent intent2 = new Intent(getActivity(), SearchCoachActivity.class);
                intent2.putExtra("cityid", cityid);
                startActivity(intent2);
                break;

            case R.id.rlmonikaoshi://模拟考试
                // Without login this goes to the login screen and skips the exam entirely.
                if (!isLogin) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                Intent intent1 = new Intent(getActivity(), MoNiKaoShiActivity.class);
                intent1.putExtra("subject", "1");
                // The subject is fixed to "1".
                getActivity().startActivity(intent1);
                break;
            case R.id.rl_special://专项训练
                // Reads the agent id with a default of 0L. The boxed Long is unboxed for the
                // comparison, so 0 means none is stored.
                Long agentId = BaseApplication.SharePref.getPref("agentid",
                        0L);
                if (agentId == 0) {
                    Toast.makeText(getContext(), "您还没有报名的驾校，请先报名。", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent3 = new Intent(getActivity(), SpecialActivity.class);
                    intent3.putExtra("agentId", agentId);
                    startActivity(intent3);
                }
                break;
            // Shows a toast and opens no screen.
            case R.id.examination_simulate:
                //考场模拟
                ToastUtil.show(getContext(),"考场模拟");

                break;
            case R.id.learn_record:
                //学习记录
                if (isLogin) {
                    Intent intent4 = new Intent(getActivity(), YueyueActivity.class);
                    startActivity(intent4);
                } else {
                    Intent intent5 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent5);
                }
                break;

            case R.id.yuyue_keshi:
                //预约课时
                if (isLogin) {
                    Intent intent6 = new Intent(getActivity(), ActivityRecord.class);
                    startActivity(intent6);
                } else {
                    Intent intent7 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent7);
                }
                break;
        }

    }

    //初始化popupWindow 的view
    private void initPopupWindow() {
        // Inflated with no parent, because the PopupWindow holds the view. The window is sized 167
        // by 95 dp, converted to pixels.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindowView = inflater.inflate(R.layout.map_popupwindow, null);
        pop_my_kebiao = (RelativeLayout) popupWindowView.findViewById(R.id.pop_my_kebiao);
        pop_my_message = (RelativeLayout) popupWindowView.findViewById(R.id.pop_my_message);
        pop_my_kebiao.setOnClickListener(popListener);
        pop_my_message.setOnClickListener(popListener);

        //创建PopupWindow
        popupWindow = new PopupWindow(popupWindowView, PxAndDp.dip2px(getContext(), 167), PxAndDp.dip2px(getContext(), 95));
        // Focusable lets the popup take key and touch focus while it is shown.
        popupWindow.setFocusable(true);
        //点击popwindow 窗口以外的空白处 让popwindow消失
        popupWindow.setOutsideTouchable(true);
        // On older platform versions, a PopupWindow dismisses on outside touch only when it has a
        // background, hence the empty BitmapDrawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    //显示PopupWindow
    private void showWindow(View parent) {
        // showAsDropDown takes the offset in pixels, so 53 is not scaled by screen density.
        int xPos=53;
        popupWindow.showAsDropDown(parent, xPos, 0);
    }

    private void CloseWindow() {
        popupWindow.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as backing out of the picker, changes nothing. resultCode is not
        // examined.
        if (data != null) {
            switch (requestCode) {
                case RequestCode.GET_CITY:
                    // The stored located city, or an empty string if no fix has been stored yet.
                    String city = BaseApplication.SharePref.getPref("LocationCity", "");
                    // cityid and cityname take the picked city only once it is confirmed (or
                    // needs no confirming); cancelling the dialog changes nothing.
                    final String pickedName = data.getStringExtra("cityname");
                    final String pickedId = data.getStringExtra("cityid");
                    // TextUtils.equals also accepts null. If the located city is "A" and "A" is
                    // picked, the pick is applied at once; picking "B" opens the confirmation
                    // dialog.
                    if (!TextUtils.equals(city, pickedName)) {

                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("切换城市")
                                .setContentText("您选择的城市与当前定位城市不同,是否切换?")
                                .setCancelText("取消")
                                .setConfirmText("确认")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        cityname = pickedName;
                                        cityid = pickedId;
                                        // Persisted under "cityid", separate from the
                                        // "LocationCity" key that the location listener writes.
                                        BaseApplication.SharePref.setPref("cityid", cityid);
                                        headControlPanel.setHeadMapCityText(cityname);
                                        sDialog.dismiss();
                                    }
                                })
                                .show();

                    } else {
                        cityname = pickedName;
                        cityid = pickedId;
                        BaseApplication.SharePref.setPref("cityid", cityid);
                        headControlPanel.setHeadMapCityText(cityname);
                    }
                    break;
            }
        }
    }
}
