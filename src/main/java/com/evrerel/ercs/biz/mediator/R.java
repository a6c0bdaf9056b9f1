package com.evrerel.ercs.biz.mediator;

/** Resource 静态类 */
public final class R {

    public static final class string {
        public static final int app_name = 2131689587;
    }
}
