package com.evrerel.ercs.biz.mediator.base.module;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

/**
 * 功  能：设置模块业务接口
 */
public interface ISetting extends BaseModuleApi {
    /** 根据 uid 获取用户名称 */
    String getUserName(long uid);
}
