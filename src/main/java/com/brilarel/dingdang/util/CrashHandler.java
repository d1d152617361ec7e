/*
 * Installs itself as the default uncaught exception handler and remembers the one it replaced. On
 * a crash it writes a log file with the time, device, thread name and stack trace, then passes the
 * exception on to that previous handler so the usual crash handling still runs.
 */
package com.brilarel.dingdang.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.brilarel.dingdang.constant.Constant;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * app未捕获异常时候的处理类：把异常写到外部存储的错误日志目录，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance = new CrashHandler();

    /**
     * Set before the handler is registered, so uncaughtException always has a context.
     */
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void setExceptionCatchMethod(Context context) {
        mContext = context;
        // Read before replacing it; call this once, since a second call would read this handler
        // back as the previous one.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(thread, ex);
        // Without a previous handler the exception stops here after logging.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 写到 外部存储/Android/data/包名/files/ERRORLOG/ 下，一次崩溃一个文件
     */
    private void saveCrashLog(Thread thread, Throwable ex) {
        // Second resolution: two crashes within the same second get the same name, and FileWriter
        // overwrites the earlier file.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        try {
            File dir = new File(mContext.getExternalFilesDir(null), Constant.SD_DOWNLOAD_ERRORLOG);
            // The result is ignored; if the directory can't be made, FileWriter throws and the
            // catch below logs it.
            dir.mkdirs();
            PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            pw.println("time: " + time);
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (" + Build.VERSION.SDK_INT + ")");
            pw.println("thread: " + thread.getName());
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            // Failures are only logged, so the exception still reaches the previous handler.
            Log.e(TAG, "saveCrashLog: " + e.toString());
        }
    }
}
