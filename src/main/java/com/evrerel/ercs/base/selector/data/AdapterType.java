package com.evrerel.ercs.base.selector.data;

/**
 * 用于标识具体使用的是哪个Adapter
 */
public enum AdapterType {
    /**
     * 通讯录首页
     */
    INDEX,
    /**
     * 添加联系人
     */
    SELECT_CONTACT,
    /**
     * 搜索联系人
     */
    SEARCH_CONTACT,
    /**
     * 我的部门
     */
    MY_DEPARTMENT,
    /**
     * 组织架构和部门的选择
     */
    ORGANIZATION,

    /**
     * 群组列表
     */
    GROUP_CHAT_LIST,
    /**
     * 通用的联系人列表
     */
    COMMON

}
