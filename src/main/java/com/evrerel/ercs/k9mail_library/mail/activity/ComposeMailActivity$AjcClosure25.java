/*
 * AroundClosure that, when advice proceeds, runs the initFlags body through
 * ComposeMailActivity.initFlags_aroundBody24.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure25 extends AroundClosure {
    public ComposeMailActivity$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity.initFlags_aroundBody24((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        // The body is void, so null is returned because run must yield an Object.
        return null;
    }
}
