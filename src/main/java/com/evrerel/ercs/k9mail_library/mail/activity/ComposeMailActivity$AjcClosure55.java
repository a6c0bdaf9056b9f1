/*
 * AroundClosure that runs the checkMailFormatter body through
 * ComposeMailActivity.checkMailFormatter_aroundBody54 and returns its verdict.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure55 extends AroundClosure {
    public ComposeMailActivity$AjcClosure55(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The primitive boolean result is boxed by Conversions.booleanObject because run must
        // return an Object.
        return Conversions.booleanObject(ComposeMailActivity.checkMailFormatter_aroundBody54((ComposeMailActivity) state[0], (JoinPoint) state[1]));
    }
}
