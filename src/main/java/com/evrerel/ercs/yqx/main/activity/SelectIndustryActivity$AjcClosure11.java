/*
 * Holds the six onItemClick arguments as closure state and passes them to onItemClickBody once
 * LogAspect proceeds with this closure.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("all")
public class SelectIndustryActivity$AjcClosure11 extends AroundClosure {
    public SelectIndustryActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 3 and 4 carry the list position and row id boxed as objects, so Conversions
        // unboxes them back to int and long before the click body runs.
        SelectIndustryActivity.onItemClickBody((SelectIndustryActivity)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);
        return null;
    }
}
