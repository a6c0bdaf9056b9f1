/*
 * AroundClosure that resumes ComposeMailActivity._access$1302_aroundBody158 for around advice with
 * a captured long and returns its long result.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure159 extends AroundClosure {
    public ComposeMailActivity$AjcClosure159(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The long at state[1] is unwrapped with Conversions.longValue, and the long result is
        // boxed again on return.
        return Conversions.longObject(ComposeMailActivity._access$1302_aroundBody158((ComposeMailActivity) state[0], Conversions.longValue(state[1]), (JoinPoint) state[2]));
    }
}
