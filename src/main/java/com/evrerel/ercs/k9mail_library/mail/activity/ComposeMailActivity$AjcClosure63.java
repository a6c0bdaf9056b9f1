/*
 * AroundClosure that runs the two-String overload of addMailAddress through
 * ComposeMailActivity.addMailAddress_aroundBody62 with an int argument.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure63 extends AroundClosure {
    public ComposeMailActivity$AjcClosure63(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order is activity, two Strings, boxed int, JoinPoint; Conversions.intValue unboxes
        // slot 3 before the call.
        ComposeMailActivity.addMailAddress_aroundBody62((ComposeMailActivity) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
