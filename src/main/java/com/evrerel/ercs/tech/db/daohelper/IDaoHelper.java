package com.evrerel.ercs.tech.db.daohelper;

/** Base of the table helpers: release() drops the helper so the next use binds to the current DaoSession. */
public abstract class IDaoHelper {

    public abstract void release();
}
