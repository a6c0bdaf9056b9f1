/*
 * AroundClosure that resumes ComposeMailActivity._access$1800_aroundBody168 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure169 extends AroundClosure {
    public ComposeMailActivity$AjcClosure169(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The reference result passes straight through, without any Conversions call.
        return ComposeMailActivity._access$1800_aroundBody168((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
