/*
 * AroundClosure that lets around advice resume ComposeMailActivity.onDestroy_aroundBody124 through
 * proceed, using the arguments captured at construction.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure125 extends AroundClosure {
    public ComposeMailActivity$AjcClosure125(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run argument is ignored, and the activity and JoinPoint come from the constructor's
        // array.
        Object[] state = this.state;
        ComposeMailActivity.onDestroy_aroundBody124((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
