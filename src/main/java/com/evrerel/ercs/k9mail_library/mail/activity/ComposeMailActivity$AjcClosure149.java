/*
 * AroundClosure that resumes ComposeMailActivity._access$700_aroundBody148 for around advice and
 * returns its object result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure149 extends AroundClosure {
    public ComposeMailActivity$AjcClosure149(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only the captured state is used, and the args array passed to run is ignored.
        return ComposeMailActivity._access$700_aroundBody148((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
