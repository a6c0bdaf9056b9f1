/*
 * AroundClosure that resumes ComposeMailActivity._access$200_aroundBody138 for around advice using
 * the captured activity and JoinPoint.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure139 extends AroundClosure {
    public ComposeMailActivity$AjcClosure139(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are not read, and only this.state supplies the arguments of the
        // call.
        ComposeMailActivity._access$200_aroundBody138((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
