/*
 * AroundClosure that resumes ComposeMailActivity._access$1400_aroundBody160 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure161 extends AroundClosure {
    public ComposeMailActivity$AjcClosure161(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] must hold the activity and state[1] the JoinPoint, or the casts throw
        // ClassCastException.
        return ComposeMailActivity._access$1400_aroundBody160((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
