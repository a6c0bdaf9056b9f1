/*
 * AroundClosure that, when advice proceeds, runs the saveDraftMessage body through
 * ComposeMailActivity.saveDraftMessage_aroundBody58.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure59 extends AroundClosure {
    public ComposeMailActivity$AjcClosure59(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity.saveDraftMessage_aroundBody58((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        // The body is void, so null is returned because run must yield an Object.
        return null;
    }
}
