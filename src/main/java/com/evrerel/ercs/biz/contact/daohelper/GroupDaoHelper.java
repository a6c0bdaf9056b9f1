/*
 * Lazily created singleton over the greenDAO GroupEQ DAO, which it takes from the current
 * DbManager session when the instance is built. Lookups go by the group_id column. saveData first
 * finds any stored row with that group_id, so insertOrReplace overwrites that row instead of
 * adding a second one. Every method returns null or false when the DAO could not be obtained, and
 * release drops the singleton so the next getInstance binds to the session current then.
 */
package com.evrerel.ercs.biz.contact.daohelper;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.dao.GroupEQDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.log.MyLogger;

/** Reads and updates the chat groups (table Group, looked up by group_id). */
public class GroupDaoHelper extends IDaoHelper {
    private static final String TAG = "GroupDaoHelper";

    private static GroupDaoHelper instance;
    /**
     * Stays null when the session lookup throws, which is why every method checks it first.
     */
    private GroupEQDao groupDao;

    public static GroupDaoHelper getInstance() {
        if (instance == null) {
            instance = new GroupDaoHelper();
        }
        return instance;
    }

    private GroupDaoHelper() {
        try {
            groupDao = DbManager.getInstance().getDaoSession().getGroupEQDao();
        } catch (Exception e) {
            MyLogger.getLogger(TAG).w("GroupDaoHelper exception:" + e.toString());
        }
    }

    public GroupEQ getGroupByGroupId(String groupId) {
        if (groupDao == null || groupId == null) {
            return null;
        }
        // unique() gives null when no row has this group_id.
        return groupDao.queryBuilder().where(GroupEQDao.Properties.Group_id.eq(groupId)).unique();
    }

    /** Stores the group: a new row, or the stored one with this group_id replaced. */
    public boolean saveData(GroupEQ group) {
        if (groupDao == null || group == null) {
            return false;
        }
        GroupEQ stored = getGroupByGroupId(group.getGroup_id());
        if (stored != null) {
            // Copying the stored primary key makes insertOrReplace hit the same row: a stored row
            // with id 7 and group_id "g1", plus a new bean for "g1" with no id, ends as row 7
            // overwritten.
            group.setId(stored.getId());
        }
        groupDao.insertOrReplace(group);
        return true;
    }

    public boolean updateData(GroupEQ group) {
        if (groupDao == null || group == null) {
            return false;
        }
        // update matches by primary key, so the bean must carry the id of a stored row.
        groupDao.update(group);
        return true;
    }

    @Override
    public void release() {
        MyLogger.getLogger(TAG).d("GroupDaoHelper release");
        // Only the singleton reference is cleared; the next getInstance builds a new helper.
        instance = null;
    }
}
