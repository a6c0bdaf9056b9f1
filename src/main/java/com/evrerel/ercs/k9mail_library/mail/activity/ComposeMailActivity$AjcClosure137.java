/*
 * AroundClosure that resumes ComposeMailActivity._access$100_aroundBody136 for around advice and
 * returns its boolean result as an object.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure137 extends AroundClosure {
    public ComposeMailActivity$AjcClosure137(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.booleanObject boxes the primitive so it fits the Object return type of run.
        return Conversions.booleanObject(ComposeMailActivity._access$100_aroundBody136((ComposeMailActivity) state[0], (JoinPoint) state[1]));
    }
}
