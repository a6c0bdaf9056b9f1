/*
 * Holds static session state for the contact module and decides whether a contact's long, short
 * and fixed numbers and email may be shown. Each public show method passes an item key to
 * getContactAuthorityShow. That method reads the matching corporation-wide switch from
 * ICorporation. If the switch is false, it falls back to resultOfVisbility, which compares the
 * viewer's permission level with the target's position using a JSON rule from IMain. The viewer is
 * looked up by getUid(), so init or setUid must run first; until then the id is -1.
 */
package com.evrerel.ercs.biz.contact;

import android.text.TextUtils;

import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.dbex.ContactDaoEx;
import com.evrerel.ercs.biz.contact.dbex.ContactOrgDaoEx;
import com.evrerel.ercs.biz.contact.dbex.OrgDaoEx;
import com.evrerel.ercs.biz.contact.sync.VTool;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.ICorporation;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.MyLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Initor {

    private static final String TAG = "Initor";

    /**
     * These keys are compared only with each other, in the switch of getContactAuthorityShow.
     */
    private static final int KEY_LONG_NUM = 857;
    private static final int KEY_SHORT_NUM = 858;
    private static final int KEY_FIXED_NUM = 859;
    private static final int KEY_EAMIL = 860;

    /**
     * Being volatile, a write from one thread is seen by readers on others. isUseShortPhone
     * returns the inverse of this flag.
     */
    public static volatile boolean bossFlag = false;

    public static boolean isUseShortPhone(){
        return !bossFlag;
    }


    /**
     * The result is false if the current user is not in the contact table. It is true when no rule
     * is configured or the viewer's level is 0. Otherwise the rule is a JSON object keyed by the
     * viewer's level as a string, holding positions that level may see. Example: rule {"2":[3,4]}
     * with viewer level 2 gives true for position 4 and false for position 5.
     */
    public static boolean resultOfVisbility(Contact contact) {
        int toContactLevel = contact.getPosition();
        //判断当前登录人可见性
        Contact user = ContactDaoHelper.getInstance().getContactByUid("" + Initor.getUid());
        boolean result = false;
        if (user == null) {
            MyLogger.getLogger(TAG).d("resultOfVisbility 当前用户为空  Initor.getUid():" + Initor.getUid());
            result = false;
        } else {
            int verifyLevel = user.getVPermission();
            MyLogger.getLogger(TAG).d("resultOfVisbility currentUser可见性级别:" + verifyLevel + "  ,target user职级:" + toContactLevel);
            IMain iMain = MediatorHelper.getModuleApi(IMain.class);
            if (!TextUtils.isEmpty(iMain.getLeaderVisbileRule())) {
                MyLogger.getLogger(TAG).d("resultOfVisbility 当前可见性规则不为空:" + iMain.getLeaderVisbileRule());
                if (verifyLevel == 0) {//可见性级别为0时，设定可见性结果为true
                    result = true;
                } else {//根据职级获取可见性策略
                    try {
                        String json = iMain.getLeaderVisbileRule();
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing key throws here, and so does an element that is not an Integer
                        // at the cast below. Both land in the catch, which denies visibility.
                        JSONArray jsonArray = jsonObject.getJSONArray(String.valueOf(verifyLevel));
                        for (int index = 0; index < jsonArray.length(); index++) {
                            if (toContactLevel == (Integer) jsonArray.get(index)) {
                                result = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        result = false;
                        e.printStackTrace();
                    }
                }
            } else {
                MyLogger.getLogger(TAG).d("resultOfVisbility 当前可见性规则为空");
                result = true;
            }

        }

        return result;
    }

    /**
     * A null contact is shown without consulting anything. An item matching no case keeps the
     * initial true.
     */
    private static boolean getContactAuthorityShow(Contact contact, int item) {
        boolean result = true;
        if (contact == null) {
            result = true;
        }else {
            ICorporation iCorporation = MediatorHelper.getModuleApi(ICorporation.class);

            switch (item) {
                case KEY_LONG_NUM:
                    result = iCorporation.getLongNumSee();
                    MyLogger.getLogger(TAG).d("getContactLongNumShow:" + result);
                    break;
                case KEY_SHORT_NUM:
                    result = iCorporation.getShortNumSee();
                    MyLogger.getLogger(TAG).d("getContactShortNumShow:" + result);
                    break;
                case KEY_FIXED_NUM:
                    result = iCorporation.getFixedNumSee();
                    MyLogger.getLogger(TAG).d("getContactFixNumShow:" + result);
                    break;
                case KEY_EAMIL:
                    result = iCorporation.getEmailSee();
                    MyLogger.getLogger(TAG).d("getContactEmailShow:" + result);
                    break;
            }

            // Only a false corporation switch triggers the rule check. A true switch always wins,
            // and a false one can still be overridden when the rule grants visibility.
            if (!result) {//如果公司设定值为不可见
                result = resultOfVisbility(contact);
            }
            MyLogger.getLogger(TAG).d("getContactAuthorityShow 最终是否可见" + result + "  当前查看项目KEY：" + item);
        }


        return result;
    }

    public static boolean getContactLongNumShow(Contact contact) {
        return getContactAuthorityShow(contact, KEY_LONG_NUM);
    }

    public static boolean getContactShortNumShow(Contact contact) {
        return getContactAuthorityShow(contact, KEY_SHORT_NUM);
    }

    public static boolean getContactFixedNumShow(Contact contact) {
        return getContactAuthorityShow(contact, KEY_FIXED_NUM);
    }

    public static boolean getContactEmailShow(Contact contact) {
        return getContactAuthorityShow(contact, KEY_EAMIL);
    }

    public static boolean isOpenLeaderVisbile() {
        return false;
    }

    /**
     * Both ids are boxed Longs and start at -1 until init or a setter runs.
     */
    private static Long _uid = -1L;
    private static Long _cid = -1L;

    /**
     * Stores both ids, then calls reset on the three DAO extension classes and VTool.init. setUid
     * and setCid change an id without any of these calls.
     */
    public static void init(Long uid, Long cid) {
        _uid = uid;
        _cid = cid;

        ContactDaoEx.reset();
        ContactOrgDaoEx.reset();
        OrgDaoEx.reset();

        VTool.init();
    }

    public static Long getUid() {
        return _uid;
    }

    public static Long getCid() {
        return _cid;
    }

    public static String getCorpName() {
        return "test";
    }


    public static void setUid(long uid) {
        _uid = uid;
    }

    public static void setCid(long cid) {
        _cid = cid;
    }
}
