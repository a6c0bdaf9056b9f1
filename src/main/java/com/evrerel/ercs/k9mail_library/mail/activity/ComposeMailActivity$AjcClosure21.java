/*
 * AroundClosure that, when advice proceeds, runs the onPause body through
 * ComposeMailActivity.onPause_aroundBody20.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure21 extends AroundClosure {
    public ComposeMailActivity$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity.onPause_aroundBody20((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        // The wrapped body is void, so null is returned because run must yield an Object.
        return null;
    }
}
