/*
 * Application subclass that runs once per process to start the push, screen-adaptation,
 * image-loading, map and xUtils libraries. It then opens the "config" preferences store and,
 * because the developer flag is a constant true, installs StrictMode policies. It publishes itself
 * through a static instance and the preferences helper through the static SharePref, which every
 * subject and user-info method reads and writes. The save, clear and load methods for user info
 * use the same keys, so a key renamed in one must be renamed in all three. Two builders return new
 * image display options for portraits and answer images.
 */
package com.brilarel.dingdang.base;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.util.CrashHandler;
import com.brilarel.dingdang.util.SharePreferenceUtil;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * description： 管理全局变量
 */
public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    /**
     * Created in initBaiDuMap during onCreate and null before that.
     */
    public LocationClient mLocationClient = null;

    /**
     * Shared toggle read and written through isFlag and setFlag; it starts true.
     */
    private boolean flag = true;

    /**
     * 是否为开发者模式，开启时启用StrictMode检测
     */
    private static final boolean DEVELOPER_MODE = true;

    /**
     * Controls whether onCreate installs the crash handler.
     */
    private boolean isShowLog = true;

    /**
     * Static so other classes can reach preferences without the instance; null until onCreate
     * creates it.
     */
    public static SharePreferenceUtil SharePref;

    private static BaseApplication instance;

    public static Map<String, Long> map;

    /**
     * 获取全局Application实例
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseApplication> T getInstance() {
        // The cast is unchecked: the caller picks T, and a wrong type shows up as a
        // ClassCastException at the call site. Returns null until onCreate has run.
        return (T) instance;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public void onCreate() {
        // Library setup runs first, and inside initBaiDuMap the map SDK is initialized before the
        // LocationClient is built.
        initJPush();
        initAutoLayout();
        initImageLoader();
        initBaiDuMap();
        initXutil();

        SharePref = new SharePreferenceUtil(this, "config");

        if (DEVELOPER_MODE) {
            // The thread policy only logs disk reads, disk writes and network access on the thread
            // that runs onCreate.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            // The VM policy logs and then kills the process when a SQLite object is finalized
            // without being closed.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog().penaltyDeath().build());
        }

        if (isShowLog) {
            // app未捕获异常时候的处理类
            CrashHandler.getInstance().setExceptionCatchMethod(getApplicationContext());
        }
        // Set only once, so a later onCreate would not replace the first instance.
        if (instance == null) {
            instance = this;
        }
        super.onCreate();
    }

    private void initXutil() {
        x.Ext.init(this);
        x.Ext.setDebug(false); // 关闭debug日志
    }

    private void initBaiDuMap() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        mLocationClient = new LocationClient(this);
    }

    private void initImageLoader() {
        // 配置您自己的配置.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .discCacheSize(50 * 1024 * 1024)   // 缓存硬盘的最大容量为50MB
                .discCacheFileCount(100)        // 最多存储100个图片的硬盘文件
                .writeDebugLogs()
                .build();
        // Must run before any ImageLoader display call, so image loading elsewhere depends on
        // onCreate having finished.
        ImageLoader.getInstance().init(config);
    }

    private void initAutoLayout() {
        //设备尺寸
        AutoLayoutConifg.getInstance().useDeviceSize();
    }

    private void initJPush() {
        //这里初始化JPush厂家sdk，设置debug模式
        JPushInterface.setDebugMode(true);
        // Debug mode is set before init is called.
        JPushInterface.init(this);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * 记录课堂的科目
     */
    public void setClassRoomSubjectByShareP(String subject) {
        SharePref.setPref("subject", subject);
    }

    /**
     * 获取课堂的科目，默认为"1"
     */
    public String getClassRoomSubjectByShareP() {
        // Returns "1" when no subject has been stored.
        return SharePref.getPref("subject", "1");
    }

    /*****************************用户信息**********************************/

    public void saveUserInfoByShareP(UserInfoBean userInfoBean) {

        // userInfoBean must be non-null, since toString is called on it before any write.
        Log.i(TAG, "saveUserInfoByShareP: " + userInfoBean.toString());
        SharePref.setPref("realName", userInfoBean.getRealName());
        SharePref.setPref("nickName", userInfoBean.getNickName());
        SharePref.setPref("username", userInfoBean.getUserName());
        SharePref.setPref("id", userInfoBean.getId());
        SharePref.setPref("phone", userInfoBean.getPhone());
        SharePref.setPref("avator", userInfoBean.getAvator());
        SharePref.setPref("sex", userInfoBean.getSex());
        SharePref.setPref("personCard", userInfoBean.getPersonCard());
        SharePref.setPref("birthday", userInfoBean.getBirthday());
        SharePref.setPref("email", userInfoBean.getEmail());
        SharePref.setPref("lastLoginIp", userInfoBean.getLastLoginIp());
        SharePref.setPref("lastLoginTime", userInfoBean.getLastLoginTime());
        SharePref.setPref("address", userInfoBean.getAddress());
        SharePref.setPref("loginCount", userInfoBean.getLoginCount());
        // The clear method writes 0L here and the load method reads with a 0L default, so this key
        // is handled as a long rather than as text like the others.
        SharePref.setPref("agentid",userInfoBean.getAgentId());
    }

    public void cleanUserInfoByShareP() {
        // Writes each key with the same default that getUserInfoByShareP reads with, so a load
        // after clearing gives "" for every text field and 0 for agentid.
        SharePref.setPref("realName", "");
        SharePref.setPref("nickName", "");
        SharePref.setPref("username", "");
        SharePref.setPref("id", "");
        SharePref.setPref("phone", "");
        SharePref.setPref("avator", "");
        SharePref.setPref("sex", "");
        SharePref.setPref("personCard", "");
        SharePref.setPref("birthday", "");
        SharePref.setPref("email", "");
        SharePref.setPref("lastLoginIp", "");
        SharePref.setPref("lastLoginTime", "");
        SharePref.setPref("address", "");
        SharePref.setPref("loginCount", "");
        SharePref.setPref("agentid",0L);
    }

    public UserInfoBean getUserInfoByShareP() {
        // Builds a new bean on each call; keys that were never saved come back as their defaults.
        UserInfoBean uib = new UserInfoBean();
        uib.setRealName(SharePref.getPref("realName", ""));
        uib.setNickName(SharePref.getPref("nickName", ""));
        uib.setUserName(SharePref.getPref("username", ""));
        uib.setId(SharePref.getPref("id", ""));
        uib.setPhone(SharePref.getPref("phone", ""));
        uib.setAvator(SharePref.getPref("avator", ""));
        uib.setSex(SharePref.getPref("sex", ""));
        uib.setPersonCard(SharePref.getPref("personCard", ""));
        uib.setBirthday(SharePref.getPref("birthday", ""));
        uib.setEmail(SharePref.getPref("email", ""));
        uib.setLastLoginIp(SharePref.getPref("lastLoginIp", ""));
        uib.setLastLoginTime(SharePref.getPref("lastLoginTime", ""));
        uib.setAddress(SharePref.getPref("address", ""));
        uib.setLoginCount(SharePref.getPref("loginCount", ""));
        uib.setAgentId(SharePref.getPref("agentid",0L));
        return uib;
    }
    /********************************************************/

    public DisplayImageOptions getUserPortraitOptions() {
        // Returns a new options object on every call; RGB_565 uses 2 bytes per pixel instead of 4
        // for ARGB_8888, halving bitmap memory but dropping alpha.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_default_user_portrait) // resource or drawable
                .showImageForEmptyUri(R.mipmap.icon_default_user_portrait) // resource or drawable
                .showImageOnFail(R.mipmap.icon_default_user_portrait) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public DisplayImageOptions getAnswerOptions() {
        // Same settings as the portrait options, but with a different placeholder for loading,
        // empty URIs and failures.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.defult_img) // resource or drawable
                .showImageForEmptyUri(R.mipmap.defult_img) // resource or drawable
                .showImageOnFail(R.mipmap.defult_img) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private List<AsyncTask<?, ?, ?>> asyncs = new ArrayList<AsyncTask<?, ?, ?>>();


}
