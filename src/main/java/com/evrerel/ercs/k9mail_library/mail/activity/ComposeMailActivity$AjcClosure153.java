/*
 * AroundClosure that resumes ComposeMailActivity._access$1100_aroundBody152 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure153 extends AroundClosure {
    public ComposeMailActivity$AjcClosure153(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The result is already a reference, so no Conversions call is needed.
        return ComposeMailActivity._access$1100_aroundBody152((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
