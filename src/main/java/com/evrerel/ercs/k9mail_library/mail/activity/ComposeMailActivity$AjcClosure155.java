/*
 * AroundClosure that resumes ComposeMailActivity._access$1200_aroundBody154 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure155 extends AroundClosure {
    public ComposeMailActivity$AjcClosure155(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is unused, and the values come from the array stored by the
        // constructor.
        return ComposeMailActivity._access$1200_aroundBody154((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
