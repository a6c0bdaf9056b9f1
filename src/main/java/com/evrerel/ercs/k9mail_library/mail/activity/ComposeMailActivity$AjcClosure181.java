/*
 * AroundClosure that resumes ComposeMailActivity._access$2400_aroundBody180 for around advice
 * using the captured activity and JoinPoint.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure181 extends AroundClosure {
    public ComposeMailActivity$AjcClosure181(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity._access$2400_aroundBody180((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        // Null is returned because the wrapped method has no result.
        return null;
    }
}
