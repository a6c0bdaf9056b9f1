/*
 * AroundClosure that resumes ComposeMailActivity._access$500_aroundBody144 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure145 extends AroundClosure {
    public ComposeMailActivity$AjcClosure145(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] must be a ComposeMailActivity and state[1] a JoinPoint, or the casts throw.
        return ComposeMailActivity._access$500_aroundBody144((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
