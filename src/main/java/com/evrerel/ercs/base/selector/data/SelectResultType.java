/*
 * Outcome codes a selection operation returns: success, limit, membership checks or failure.
 */
package com.evrerel.ercs.base.selector.data;

public enum SelectResultType {
    SUCCESS,
    /**
     * 超过显示的最大人数
     */
    MAX_NUM,
    /**
     * 当前选择的联系人已经包含
     */
    CONTAIN,
    /**
     * 当前选择的联系人没有包含
     */
    NOT_CONTAIN,
    Exception

}
