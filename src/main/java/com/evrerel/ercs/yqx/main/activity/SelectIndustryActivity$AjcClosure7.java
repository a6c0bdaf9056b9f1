/*
 * Holds the activity and its join point as closure state. When LogAspect proceeds, it forwards
 * both to initDataBody, which loads the industry list.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class SelectIndustryActivity$AjcClosure7 extends AroundClosure {
    public SelectIndustryActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectIndustryActivity.initDataBody((SelectIndustryActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
