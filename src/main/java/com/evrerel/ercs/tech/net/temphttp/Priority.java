package com.evrerel.ercs.tech.net.temphttp;

/**
 * 通信请求 优先级
 *
 */
public enum Priority {

    /**
     * Request priorities: UI levels first, then default, then background levels.
     */
    UI_TOP,
    UI_NORMAL,
    UI_LOW,
    DEFAULT,
    BG_TOP,
    BG_NORMAL,
    BG_LOW
}
