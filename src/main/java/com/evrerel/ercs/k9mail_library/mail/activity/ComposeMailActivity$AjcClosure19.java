/*
 * AroundClosure that, when advice proceeds, runs the onResume body through
 * ComposeMailActivity.onResume_aroundBody18.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure19 extends AroundClosure {
    public ComposeMailActivity$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity.onResume_aroundBody18((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        // The wrapped body is void, so null is returned because run must yield an Object.
        return null;
    }
}
