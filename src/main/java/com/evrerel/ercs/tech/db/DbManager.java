package com.evrerel.ercs.tech.db;

import android.content.Context;

import com.evrerel.ercs.tech.db.dao.DaoMaster;
import com.evrerel.ercs.tech.db.dao.DaoSession;
import com.evrerel.ercs.tech.log.MyLogger;

/** Opens one account's database (named by the login) and hands out its DaoSession. */
public class DbManager {
    private static final String TAG = "DbManager";

    private static DbManager instance;
    private static String dbName = "";

    private RcsOpenHelper helper;
    private DaoSession daoSession;

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /** Name of the open account database; empty when none is open (no account logged in). */
    public static String getDbName() {
        return dbName;
    }

    public synchronized void init(Context ctx, String name) {
        release();
        MyLogger.getLogger(TAG).d("init " + name);
        helper = new RcsOpenHelper(ctx, name);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        dbName = name;
    }

    /** Null when no account database is open. */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    public synchronized void release() {
        if (helper != null) {
            MyLogger.getLogger(TAG).d("release " + dbName);
            helper.close();
        }
        helper = null;
        daoSession = null;
        dbName = "";
    }
}
