package com.evrerel.ercs.yqx.main.manager;

import com.evrerel.ercs.tech.db.bean.DisPlug;

import java.util.List;

/** The notice apps (公告) of the enterprise, as last loaded; null while none were loaded in this run. */
public class NoticeManager {
    private static NoticeManager instance;

    private volatile List<DisPlug> notices;

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public List<DisPlug> getNotistListBeanFromCache() {
        return notices;
    }
}
