/*
 * Opens the local xUtils database on first use, with transactions allowed, and hands the same
 * DbManager to every later caller.
 */
package com.brilarel.dingdang.db;

import android.util.Log;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地数据库（xUtils），第一次用时打开，之后一直用同一个
 */
public class DB {

    private static final String TAG = "DB";
    private static final String DB_NAME = "dingdang.db";
    /**
     * Read only while opening, because once db is set later calls return the cached manager.
     */
    private static final int DB_VERSION = 1;

    private static DbManager db;

    /**
     * 依赖BaseApplication里已经调用过x.Ext.init。打开失败时记日志并返回null，下次再试
     */
    public static synchronized DbManager getDb() {
        // The method is synchronized on the class, so the null check and the assignment act as one
        // step and two threads cannot open it twice.
        if (db == null) {
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
            try {
                db = x.getDb(daoConfig);
            } catch (DbException e) {
                // db stays null here, so callers must handle a null return.
                Log.e(TAG, "getDb: " + e.toString());
            }
        }
        return db;
    }
}
