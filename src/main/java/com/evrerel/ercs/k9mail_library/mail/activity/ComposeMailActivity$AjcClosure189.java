/*
 * AroundClosure that runs ComposeMailActivity._access$2100_aroundBody188 with the activity and
 * join point it was built with.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure189 extends AroundClosure {
    public ComposeMailActivity$AjcClosure189(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the JoinPoint, or the casts throw
        // ClassCastException.
        return ComposeMailActivity._access$2100_aroundBody188((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
