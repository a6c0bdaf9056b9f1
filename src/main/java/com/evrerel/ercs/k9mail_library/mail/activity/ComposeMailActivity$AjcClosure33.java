/*
 * AroundClosure that, when advice proceeds, runs the setUpListeners body through
 * ComposeMailActivity.setUpListeners_aroundBody32.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure33 extends AroundClosure {
    public ComposeMailActivity$AjcClosure33(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity.setUpListeners_aroundBody32((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        // The body is void, so null is returned because run must yield an Object.
        return null;
    }
}
