package com.evrerel.ercs.biz.mediator.base;

/**
 * 模块接口的共同父接口：MediatorHelper 按接口类型登记和查找其实现。
 */
public interface BaseModuleApi {
}
