package com.evrerel.ercs.yqx.main.manager;

import com.evrerel.ercs.biz.contact.daohelper.AdminContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.ContactOrgDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.FrequentContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.PubAccountDaoHelper;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.yqx.app.db.daohelper.BusinessCardDaoHelper;
import com.evrerel.ercs.yqx.message.manager.WorkFlowDaoHelper;

/** Drops the table helpers bound to the open account database, so the next use binds to the current one. */
public class DBHelperManager {
    private static final String TAG = "DBHelperManager";

    public static void releaseAll() {
        MyLogger.getLogger(TAG).d("releaseAll");
        ContactDaoHelper.getInstance().release();
        ContactOrgDaoHelper.getInstance().release();
        GroupDaoHelper.getInstance().release();
        PubAccountDaoHelper.getInstance().release();
        BusinessCardDaoHelper.getInstance().release();
        AdminContactDaoHelper.getInstance().release();
        FrequentContactDaoHelper.getInstance().release();
        // the work-flow helper binds its tables when made, which needs an open database
        if (DbManager.getInstance().getDaoSession() != null) {
            WorkFlowDaoHelper.getInstance().release();
        }
    }
}
