/*
 * Gives other modules the application object, the signed-in account's identity and preferences,
 * and the user's voice and notification settings; callers look it up with
 * MediatorHelper.getModuleApi(IMain.class).
 */
package com.evrerel.ercs.biz.mediator.base.module;

import android.app.Application;
import android.content.SharedPreferences;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

/**
 * 功  能：主模块业务接口（应用、当前账号、设置项）
 */
public interface IMain extends BaseModuleApi {
    Application getApplication();

    /** 当前账号的偏好存储 */
    SharedPreferences getPerfer();

    /** 当前企业ID */
    Long getCid();

    /** 当前用户ID */
    Long getUid();

    /** 当前用户名称 */
    String getUName();

    /** 公众号名称 */
    String getPubAccountName(long pubAccountId);

    /** 主界面 Activity 类 */
    Class<?> getMainTabClass();

    /** 领导可见性规则（JSON） */
    String getLeaderVisbileRule();

    /** 语音用听筒播放 */
    boolean getVoicePlayInCell();

    /**
     * The notification settings: whether notices arrive, show their detail, sound and vibrate.
     */
    boolean getNotifyReceive();

    boolean getNotifyShowDetail();

    boolean getNotifyVoice();

    boolean getNotifyVibrate();
}
