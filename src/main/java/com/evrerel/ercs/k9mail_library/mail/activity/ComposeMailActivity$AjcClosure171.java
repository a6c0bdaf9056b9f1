/*
 * AroundClosure that resumes ComposeMailActivity._access$1900_aroundBody170 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure171 extends AroundClosure {
    public ComposeMailActivity$AjcClosure171(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter of run is ignored, and the values come from this.state.
        return ComposeMailActivity._access$1900_aroundBody170((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
