/*
 * AroundClosure that runs the createDraftMessage body through
 * ComposeMailActivity.createDraftMessage_aroundBody44 and hands back what it builds.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure45 extends AroundClosure {
    public ComposeMailActivity$AjcClosure45(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the JoinPoint, or the casts throw
        // ClassCastException.
        return ComposeMailActivity.createDraftMessage_aroundBody44((ComposeMailActivity) state[0], (JoinPoint) state[1]);
    }
}
