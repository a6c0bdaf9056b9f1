/*
 * AroundClosure that, when advice proceeds, runs ComposeMailActivity._access$2900_aroundBody196 on
 * the stored activity.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure197 extends AroundClosure {
    public ComposeMailActivity$AjcClosure197(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity._access$2900_aroundBody196((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        // The body is void, so null is returned because run must yield an Object.
        return null;
    }
}
