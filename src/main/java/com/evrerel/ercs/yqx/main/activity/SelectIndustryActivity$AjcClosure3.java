/*
 * Holds the activity, its saved-state Bundle and the join point as closure state. When LogAspect
 * proceeds, it forwards them to onCreateBody.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class SelectIndustryActivity$AjcClosure3 extends AroundClosure {
    public SelectIndustryActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectIndustryActivity.onCreateBody((SelectIndustryActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
