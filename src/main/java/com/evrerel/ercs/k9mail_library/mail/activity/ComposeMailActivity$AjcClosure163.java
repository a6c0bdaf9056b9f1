/*
 * AroundClosure that resumes ComposeMailActivity._access$1500_aroundBody162 for around advice and
 * returns its result unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure163 extends AroundClosure {
    public ComposeMailActivity$AjcClosure163(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The result of the wrapped method is returned directly, because it needs no boxing.
        return ComposeMailActivity._access$1500_aroundBody162((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
