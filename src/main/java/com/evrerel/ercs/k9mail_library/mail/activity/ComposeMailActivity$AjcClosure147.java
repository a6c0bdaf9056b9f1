/*
 * AroundClosure that resumes ComposeMailActivity._access$600_aroundBody146 for around advice with
 * two captured Strings and an int.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure147 extends AroundClosure {
    public ComposeMailActivity$AjcClosure147(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The int travels boxed in state[3] and Conversions.intValue unwraps it before the call,
        // while null is returned for the void result.
        ComposeMailActivity._access$600_aroundBody146((ComposeMailActivity) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
