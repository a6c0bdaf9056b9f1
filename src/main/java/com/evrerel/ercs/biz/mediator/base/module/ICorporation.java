/*
 * Four boolean getters, one per address-book field, each telling whether that field may be shown.
 */
package com.evrerel.ercs.biz.mediator.base.module;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

/**
 * 功  能：企业模块业务接口（通讯录字段可见性）
 */
public interface ICorporation extends BaseModuleApi {
    boolean getLongNumSee();

    boolean getShortNumSee();

    boolean getFixedNumSee();

    boolean getEmailSee();
}
