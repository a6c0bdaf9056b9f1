/*
 * AroundClosure that resumes ComposeMailActivity._access$1600_aroundBody164 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure165 extends AroundClosure {
    public ComposeMailActivity$AjcClosure165(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args array is ignored, and both values are read from this.state.
        return ComposeMailActivity._access$1600_aroundBody164((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
