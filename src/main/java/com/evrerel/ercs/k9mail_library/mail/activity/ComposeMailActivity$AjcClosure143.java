/*
 * AroundClosure that resumes ComposeMailActivity._access$400_aroundBody142 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure143 extends AroundClosure {
    public ComposeMailActivity$AjcClosure143(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The result is already an object, so it is returned without boxing.
        return ComposeMailActivity._access$400_aroundBody142((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
