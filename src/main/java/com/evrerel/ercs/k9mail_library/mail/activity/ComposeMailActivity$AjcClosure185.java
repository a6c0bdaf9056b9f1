/*
 * AroundClosure that resumes ComposeMailActivity._access$2202_aroundBody184 for around advice with
 * a captured boolean and returns a boolean.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure185 extends AroundClosure {
    public ComposeMailActivity$AjcClosure185(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The flag is unwrapped with booleanValue for the call, and the boolean result is boxed
        // with booleanObject.
        return Conversions.booleanObject(ComposeMailActivity._access$2202_aroundBody184((ComposeMailActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]));
    }
}
