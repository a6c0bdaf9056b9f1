/*
 * AroundClosure that runs the createMessageBuilder body through
 * ComposeMailActivity.createMessageBuilder_aroundBody50 with one boolean flag.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure51 extends AroundClosure {
    public ComposeMailActivity$AjcClosure51(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 holds a boxed Boolean; Conversions.booleanValue unboxes it to the primitive
        // parameter before the call.
        return ComposeMailActivity.createMessageBuilder_aroundBody50((ComposeMailActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
    }
}
