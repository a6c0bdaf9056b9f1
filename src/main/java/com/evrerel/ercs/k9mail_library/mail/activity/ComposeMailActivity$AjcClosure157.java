/*
 * AroundClosure that resumes ComposeMailActivity._access$1300_aroundBody156 for around advice and
 * returns its long result as an object.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure157 extends AroundClosure {
    public ComposeMailActivity$AjcClosure157(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.longObject boxes the primitive long so that run can return it as an Object.
        return Conversions.longObject(ComposeMailActivity._access$1300_aroundBody156((ComposeMailActivity) state[0], (JoinPoint) state[1]));
    }
}
