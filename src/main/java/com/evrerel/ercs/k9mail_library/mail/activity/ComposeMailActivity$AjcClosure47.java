/*
 * AroundClosure that runs the createMessage body through
 * ComposeMailActivity.createMessage_aroundBody46 and hands back its result.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure47 extends AroundClosure {
    public ComposeMailActivity$AjcClosure47(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the JoinPoint, or the casts throw
        // ClassCastException.
        return ComposeMailActivity.createMessage_aroundBody46((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
