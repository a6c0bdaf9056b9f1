/*
 * Keeps the table of super administrators behind a lazily created singleton wrapping the greenDAO
 * AdminContactDao. syncManagers converts server CorpAdminInfo messages into AdminContact rows and
 * replaces the whole table through addList. isManager and getAllData query that table. If the
 * constructor cannot obtain the DAO, the field stays null: writes then report false, getAllData
 * returns null and isManager returns false. release clears the singleton, so the next getInstance
 * builds a new helper with a fresh DAO lookup.
 */
package com.evrerel.ercs.biz.contact.daohelper;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.AdminContact;
import com.evrerel.ercs.tech.db.dao.AdminContactDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 扩展联系人表，用于存储超级管理员信息
 */
public class AdminContactDaoHelper extends IDaoHelper{
    private static final String TAG = "AdminContactDaoHelper";

    private static AdminContactDaoHelper instance;
    private AdminContactDao adminContactDao;

    public static AdminContactDaoHelper getInstance(){
        if (instance == null){
            instance = new AdminContactDaoHelper();
        }
        return instance;
    }

    /**
     * Any exception from DbManager is logged here instead of thrown, which leaves adminContactDao
     * null.
     */
    public AdminContactDaoHelper(){
        try{
            adminContactDao = DbManager.getInstance().getDaoSession().getAdminContactDao();
            MyLogger.getLogger(TAG).d("AdminContactDaoHelper constructor ,AdminContactDao is null ? " + (adminContactDao == null));
        }catch (Exception e){
            MyLogger.getLogger(TAG).w("AdminContactDaoHelper exception !" + e.toString(),e);
        }

    }

    /**
     * 写入超级管理员数据表
     * @param corpAdminInfoList
     * @return
     */
    public List<AdminContact> syncManagers(List<User.CorpAdminInfo> corpAdminInfoList){
        //将corpAdminInfoList转换成adminContactList
        MyLogger.getLogger(TAG).d("AdminContactDaoHelper syncManagers");
        // A null list throws at size(). An empty list still reaches addList, which then empties
        // the table. The converted list is returned whether or not the write succeeded.
        List<AdminContact> adminContactList = new ArrayList<AdminContact>();
        for (int i=0;i<corpAdminInfoList.size();i++){
            AdminContact adminContact = new AdminContact();
            adminContact.setUserId(corpAdminInfoList.get(i).getUserId());
            adminContact.setAddress(corpAdminInfoList.get(i).getAddress());
            adminContact.setAdminScope(corpAdminInfoList.get(i).getAdminScopeValue());
            adminContact.setAdminType(corpAdminInfoList.get(i).getAdminTypeValue());
            adminContact.setGender(corpAdminInfoList.get(i).getGender());

            adminContact.setName(corpAdminInfoList.get(i).getName());
            adminContact.setPhone(corpAdminInfoList.get(i).getPhone());
            adminContact.setPinyin(corpAdminInfoList.get(i).getPinyin());
            adminContact.setOriginalLink(corpAdminInfoList.get(i).getOriginalLink());
            adminContact.setThunmnailLink(corpAdminInfoList.get(i).getThunmnailLink());
            adminContactList.add(adminContact);
        }
        // The table is fully replaced, so administrators missing from the new list disappear from
        // it.
        getInstance().addList(adminContactList);
        return adminContactList;
    }

    /**
     * Deletes every row, then inserts the list in one transaction. The List cast happens after
     * deleteAll, so a non-List Iterable throws ClassCastException after the table is already
     * empty. That exception is logged and false is returned.
     */
    private <T> boolean addList(Iterable<T> t){
        try{
            MyLogger.getLogger(TAG).d("AdminContactDaoHelper addList ,AdminContactDaoHelper is null ? " + (adminContactDao == null) + ",t is null ? " + (t == null));
            if(adminContactDao != null && t != null){
                adminContactDao.deleteAll();
                MyLogger.getLogger(TAG).d("addList, size:"+((List)t).size());
                adminContactDao.insertInTx((List) t);
                return true;
            }
        }catch (ClassCastException e){
            MyLogger.getLogger(TAG).w("AdminContactDaoHelper addList exception !"+e.toString(),e);
        }
        return false;
    }

    /**
     * Returns null when the DAO is missing; otherwise it returns the query result, which is empty
     * when no administrators are stored.
     */
    public List getAllData(){
        MyLogger.getLogger(TAG).d("getAllData ");
        List<AdminContact> dataList = null;
        if(adminContactDao!=null){
            QueryBuilder<AdminContact> qb = adminContactDao.queryBuilder();
            dataList = qb.list();
        }
        return dataList;
    }

    /**
     * 判断是否是超级管理员
     * @param userId
     * @return
     */
    public boolean isManager(long userId){
        boolean returnBoolean = false;
        if(adminContactDao != null){
            QueryBuilder<AdminContact> qb = adminContactDao.queryBuilder();
            // The user counts as an administrator when at least one row has this userId. Duplicate
            // rows still give true.
            qb.where(AdminContactDao.Properties.UserId.eq(userId));
            if(qb.count()>=1){
                //超级管理员
                returnBoolean = true;
            }else {
                //非超级管理员
                returnBoolean = false;
            }
        }
        return returnBoolean;
    }

    /**
     * Only the static instance is cleared. Callers holding the old reference can keep using its
     * DAO.
     */
    @Override
    public void release() {
        MyLogger.getLogger(TAG).d("AdminContactDaoHelper release");
        setEmpty();
    }

    private static void setEmpty(){
        instance = null;
    }
}
