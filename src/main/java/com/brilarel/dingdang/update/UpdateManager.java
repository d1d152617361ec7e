/*
 * Checks for a newer app version and installs it. checkUpdate asks DingDangServer for the latest
 * version. The main-looper handler closes the wait dialog, compares the server's codeNumber with
 * this package's versionCode, and then either offers the update in a SweetAlertDialog or shows a
 * toast that the app is current or that the check failed. Confirming downloads the apk with xUtils
 * while a ProgressUtil dialog shows, and a finished download is handed to the installer through a
 * FileProvider uri.
 */
package com.brilarel.dingdang.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.brilarel.dingdang.bean.UpDateBean;
import com.brilarel.dingdang.constant.Constant;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 检查更新：服务器上的版本号比本应用的新就提示下载，下载完打开安装界面
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";
    private static final String APK_NAME = "dingdang.apk";

    /**
     * Dialogs, toasts, package lookup and the installer intent all use this context, and dialogs
     * need an Activity context.
     */
    private Context mContext;

    /**
     * 每种回复都先关掉“正在检查更新”的等待框（设置界面在checkUpdate之后打开它）
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // dissmisDialog does nothing when no dialog is shown, so running it on every reply is
            // harmless.
            ProgressUtil.dissmisDialog();
            switch (msg.what) {
                case Constant.REQUEST_SUCCESS:
                    // codeNumber goes through Integer.parseInt: "12" against versionCode 11 offers
                    // the update, "11" shows the up-to-date toast, and a non-numeric value throws
                    // inside handleMessage.
                    UpDateBean upDateBean = (UpDateBean) msg.obj;
                    // 服务器没有给版本信息时当作已是最新
                    if (upDateBean != null && Integer.parseInt(upDateBean.getCodeNumber()) > getVersionCode()) {
                        showUpdateDialog(upDateBean);
                    } else {
                        ToastUtil.show(mContext, "已是最新版本");
                    }
                    break;
                case Constant.REQUEST_FAIL:
                    ToastUtil.show(mContext, "检查更新失败");
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        // The answer arrives on handler as REQUEST_SUCCESS with an UpDateBean or as REQUEST_FAIL.
        DingDangServer.getInstance().update(TAG, handler);
    }

    /**
     * Returning 0 on lookup failure means any server version above 0 is offered.
     */
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            return 0;
        }
    }

    private void showUpdateDialog(final UpDateBean upDateBean) {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("发现新版本")
                .setContentText(upDateBean.getContent())
                .setCancelText("以后再说")
                .setConfirmText("立即更新")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancelling only closes the dialog; the next checkUpdate asks again.
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        downloadApk(upDateBean.getDownloadUrl());
                    }
                })
                .show();
    }

    /**
     * 下载到外部缓存目录，覆盖上次下载的文件
     */
    private void downloadApk(String url) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(new File(mContext.getExternalCacheDir(), APK_NAME).getPath());
        // With renaming off the fixed name is reused, which is what makes each download overwrite
        // the last.
        params.setAutoRename(false);
        // Opened here and closed in onFinished below.
        ProgressUtil.setDialog(mContext, "正在下载新版本");
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // onSuccess receives the saved file, which goes straight to the installer.
                installApk(file);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, ex.toString());
                ToastUtil.show(mContext, "下载失败");
            }

            // Nothing to show on cancel; onFinished still closes the progress dialog.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error and cancel alike, so the dialog closes in
                // every case.
                ProgressUtil.dissmisDialog();
            }
        });
    }

    /**
     * 通过FileProvider（authority 为 包名.fileprovider，路径见res/xml/update_paths.xml）交给安装程序
     */
    private void installApk(File file) {
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri; NEW_TASK lets startActivity work
        // even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
