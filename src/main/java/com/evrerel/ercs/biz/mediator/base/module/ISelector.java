/*
 * Declares how other modules start the contact selection screens and receive the selection. The
 * int constants are request codes that tell apart which caller started a selection, and PriorShow
 * picks the display mode for the mail flow. A Callback registered through setCallback receives the
 * chosen users, departments and user ids together with a flag.
 */
package com.evrerel.ercs.biz.mediator.base.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 功  能：选择器界面启动接口
 */
public interface ISelector extends BaseModuleApi{

    /** 启动联系人选择界面 */
    void startSelectContactActivity(Context context,Bundle bundle);

    /** 从新建邮件和转发邮件--添加抄送人启动联系人选择界面 */
    void startSelectContactActivityByAddMailForResult(Activity activity, int requestCode, ArrayList<String> excludeIds, String suffix, PriorShow priorShow);

    /** 各种情况的约束形态 */
    void startSelectContactActivityByType(Context context,int type,ArrayList<String> excludeUid,String suffix);

    /** 各种情况的约束形态 */
    void startSelectContactActivityByType(Context context,int type,ArrayList<String> excludeUid,String suffix,int limit);
    /**
     * Adds the autoAddchoise flag to the type, exclusion, suffix and limit overload above.
     */
    void startSelectContactActivityByType(Context context,int type,ArrayList<String> excludeUid,String suffix,int limit,boolean autoAddchoise);

    /** 启动界面显示方式枚举，使用其他模块自定方式 */
    enum PriorShow{
        /**
         * Default display mode, as opposed to MAIL_PRIOR used by the mail flow.
         */
        NORMAL, // 正常显示
        MAIL_PRIOR;// 邮件模块自己需要一个
    }

    /** 结果标识, 使用StartActivityForResult */
    int REQ_FROM_MESSAGE_MULTI = 99;
    /**
     * Codes 99 to 111 run in sequence and 188 stands apart; each must stay different so a result
     * can be matched to the caller that started it.
     */
    int REQ_FROM_MESSAGE_1V1 = 100;
    int REQ_FROM_MESSAGE_GROUP = 101;
    int REQ_FROM_MESSAGE_REPLY = 102;
    int REQ_FROM_MESSAGE_GROUP_CALL = 103;
    int REQ_FROM_TASKFLOW = 104;
    int REQ_FROM_CONFERENCE = 105;
    int REQ_FROM_MUTI_MSG = 106;
    int REQ_FROM_ADD_MAIL_RECEIVER = 107;
    int REQ_FROM_ADD_MAIL_CC = 108;
    int REQ_FROM_ADD_FAVORITE = 109;
    int REQ_FROM_APPROVE = 110;
    int REQ_FROM_CREATE_CORP = 111;
    int REQ_FROM_FIXED_MEMBER = 188;

    /** 回调设置 */
    interface Callback{
        /**
         * Selections arrive as wildcard lists, so implementations must cast the elements to the
         * types the selector actually supplies.
         */
        void onSelected(Activity currentActivity,int fromFlag,List<?> users,List<?> depts,List<?> userId);
    }

    /**
     * Registers the receiver of onSelected.
     */
    void setCallback(ISelector.Callback callback);
}
