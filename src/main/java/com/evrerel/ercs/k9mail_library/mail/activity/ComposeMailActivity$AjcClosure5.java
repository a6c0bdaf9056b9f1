/*
 * AroundClosure that runs the onSelected body through ComposeMailActivity.onSelected_aroundBody4
 * with an Activity, an int and three Lists.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.app.Activity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure5 extends AroundClosure {
    public ComposeMailActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Seven slots are read in fixed order; slot 2 holds a boxed number that
        // Conversions.intValue unboxes to the int parameter, and the three List slots are cast
        // without element checks.
        ComposeMailActivity.onSelected_aroundBody4((ComposeMailActivity) state[0], (Activity) state[1], Conversions.intValue(state[2]), (List) state[3], (List) state[4], (List) state[5], (JoinPoint) state[6]);
        // The body is void, so null is returned because run must yield an Object.
        return null;
    }
}
