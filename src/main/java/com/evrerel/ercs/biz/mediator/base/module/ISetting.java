package com.evrerel.ercs.biz.mediator.base.module;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

/**
 * 功  能：设置模块业务接口
 */
public interface ISetting extends BaseModuleApi {
    /** The name of a user who is not (or no longer) in the local contacts. */
    String getUserName(long uid);
}
