package com.evrerel.ercs.biz.mediator.base.module;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

/**
 * 功  能：任务模块业务接口
 */
public interface ITask extends BaseModuleApi {
    /** 由邮件创建任务，邮件信息与附件均为 JSON 字符串 */
    void startFromMailActivity(String mailJson, String attachJson);
}
