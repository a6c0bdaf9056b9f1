/*
 * AroundClosure that resumes ComposeMailActivity._access$2300_aroundBody178 for around advice with
 * a captured boolean flag.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure179 extends AroundClosure {
    public ComposeMailActivity$AjcClosure179(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.booleanValue unwraps the boxed flag at state[1] before the call.
        ComposeMailActivity._access$2300_aroundBody178((ComposeMailActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        // The wrapped call is void, so run yields null.
        return null;
    }
}
