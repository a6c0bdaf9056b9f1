/*
 * AroundClosure that resumes ComposeMailActivity._access$1700_aroundBody166 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure167 extends AroundClosure {
    public ComposeMailActivity$AjcClosure167(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The activity must sit at index 0 and the JoinPoint at index 1 for the casts to succeed.
        return ComposeMailActivity._access$1700_aroundBody166((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
