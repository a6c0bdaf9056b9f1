/*
 * AroundClosure that resumes ComposeMailActivity._access$800_aroundBody150 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure151 extends AroundClosure {
    public ComposeMailActivity$AjcClosure151(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts require state[0] to be the activity and state[1] the JoinPoint.
        return ComposeMailActivity._access$800_aroundBody150((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
