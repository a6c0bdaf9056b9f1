/*
 * Describes one app entry that fastjson fills from JSON, with each field bound to a JSON key by
 * its @JSONField name, alongside int and string constants for entry types, zone categories and
 * individual app codes. Identity rests on appId alone: equals and hashCode ignore every other
 * field, so entries with the same id match each other in sets and maps. The class is Serializable
 * with a fixed serialVersionUID.
 */
package com.evrerel.ercs.tech.db.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DisPlug implements Serializable {
    public static final int TYPE_LOCAL_APP = 0;
    public static final int TYPE_THIRD_APP = 1;
    public static final int TYPE_LOCAL_H5 = 2;
    public static final int TYPE_THIRD_H5 = 3;

    /**
     * Category codes skip 1; the deprecated TYPE_APPLICATION_ZONE further down holds that value.
     */
    public static final int CATEGORY_TYPE_SERVICE_ZONE = 0;
    public static final int CATEGORY_TYPE_APP_INDIVIDUAL_ZONE = 2;
    public static final int CATEGORY_TYPE_APP_CORPORATION_ZONE = 3;
    public static final int CATEGORY_TYPE_OTHEER = -1;

    public static final String NAME_INDIVIDUAL_APP = "individualApp";
    public static final String NAME_CORPORATION_APP = "corporationApp";

    public DisPlug() {
    }

    /**
     * Sets only these five fields; the rest keep their declared defaults, such as postion 1000,
     * visibility false and appUnreadCount 0.
     */
    public DisPlug(long appId, String appImg, String appName, String appLink, int appCategory) {
        this.appId = appId;
        this.appImg = appImg;
        this.appName = appName;
        this.appLink = appLink;
        this.appCategory = appCategory;
    }

    public long getAppId() {
        return this.appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    @Override
    public boolean equals(Object o) {
        // && binds tighter than ||, so this reads as either the same reference or a DisPlug with
        // the same appId; a null argument fails instanceof and gives false.
        return (this == o) || (o instanceof DisPlug) && appId == ((DisPlug) o).appId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, keeping equal ids on
        // equal hashes; e.g. appId 0x100000002 gives 0x100000002 ^ 1 = 0x100000003, which casts to
        // int 3.
        return (int) (appId ^ (appId >>> 32));
    }

    @Override
    public String toString() {
        return "DisPlug{" +
                "appCategory='" + appCategory + '\'' +
                "appId='" + appId + '\'' +
                ", appImg='" + appImg + '\'' +
                ", appName='" + appName + '\'' +
                ", appLink='" + appLink + '\'' +
                ", appUnreadCount=" + appUnreadCount +
                '}';
    }

    @Deprecated
    public static final int TYPE_APPLICATION_ZONE = 1;
    public static final int TELECONF_SPECIAL = 10;
    public static final int  QIANDAO=60;
    public static final int SHENPI = 5;

    public static final int YUNPAN = 4;//云盘
    public static final int GONGZUOQUAN = 6;
    public static final int GONG_ZI_DAN = 78;
    public static final String S_GONG_ZI_DAN = "gongzidan";
    public static final int GONGGAO = 66;
    public static final int DUANXINQUNFA = 68;
    public static final int CONF_ASSISTANT = 72;
    public static final int TASK = 86;
    public static final int TELECONF = 67;


    public static final String S_QIANDAO="kaoqin";
    public static final String S_SHENPI="shenpi";
    public static final String S_YUNPAN = "yunpan";
    public static final String S_GONGZUOQUAN = "gongzuoquan";
    public static final String S_GONGGAO = "gonggao";
    public static final String S_DUANXINQUNFA = "groupsms";
    public static final String S_TELECONF = "teleconf";
    public static final String S_CONF_ASSISTANT = "huiyitongzhi"; //会议通知
    public static final String S_TASK = "daiban"; //待办
    public static final String S_YOU_XIANG = "yqxmail"; //邮箱
    public static final String S_WORK_REPORT = "gongzuoshangbao";

    public static final String S_HUIBAO = "huibao"; // 汇报
    //智能运动
    public static final int AI_YUN_DONG=75;
    public static final String S_AI_YUN_DONG="aiyundong";

    public static final String S_NUM_SERVICE_LINE="fuwurexian";
    public static final int NOTICE_TYPE=17494; //推送消息类型

    public static final int WORK_REPORT = 190; //工作汇报
    public static final int YQX_MAIL = 163; //邮箱

    public static final String S_LIE_CHE_CHA_XUN = "liechechaxun";

    @JSONField(name = "app_key")
    public String app_key;

    @JSONField(name = "id")
    public long appId;

    @JSONField(name = "logo")
    public String appImg;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "app_name")
    public String appName;

    @JSONField(name = "link")
    public String appLink;

    @JSONField(name = "notify_count")
    public int appUnreadCount = 0;

    @JSONField(name = "app_category")
    public int appCategory;

    /**
     * Keeps 1000 when the JSON lacks the key, which is spelled postion exactly as the field.
     */
    @JSONField(name = "postion")
    public int postion = 1000;

    @JSONField(name = "scheme_tag")
    public String scheme_tag;

    @JSONField(name = "app_type")
    public int app_type;

    /**
     * Stays false unless the JSON carries visibility.
     */
    @JSONField(name = "visibility")
    public boolean visibility = false;

    @JSONField(name = "is_notice")
    public boolean isFromNotice;

    @JSONField(name = "info")
    public String appInfo;
    @JSONField(name = "tip_url")
    public String appTipUrl;

    private static final long serialVersionUID = 1933892479714113573L;

}
