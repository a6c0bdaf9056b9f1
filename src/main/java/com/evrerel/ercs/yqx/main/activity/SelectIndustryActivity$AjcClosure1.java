/*
 * Holds showActivity's arguments as closure state. When LogAspect proceeds, it runs
 * showActivityBody with slot 0 as the launching Activity and slot 1 as the join point.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class SelectIndustryActivity$AjcClosure1 extends AroundClosure {
    public SelectIndustryActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectIndustryActivity.showActivityBody((Activity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
