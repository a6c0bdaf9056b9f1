/*
 * AroundClosure that resumes ComposeMailActivity.onCreate_aroundBody16 for around advice with the
 * captured activity and Bundle.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure17 extends AroundClosure {
    public ComposeMailActivity$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The Bundle sits between the activity and the JoinPoint, and null is returned because the
        // wrapped call has no result.
        ComposeMailActivity.onCreate_aroundBody16((ComposeMailActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
