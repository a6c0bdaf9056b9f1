/*
 * Holds the activity, the received event object and the join point as closure state. When
 * LogAspect proceeds, it forwards them to onEventMainThreadBody.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class SelectIndustryActivity$AjcClosure9 extends AroundClosure {
    public SelectIndustryActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectIndustryActivity.onEventMainThreadBody((SelectIndustryActivity)state[0], state[1], (JoinPoint)state[2]);
        return null;
    }
}
