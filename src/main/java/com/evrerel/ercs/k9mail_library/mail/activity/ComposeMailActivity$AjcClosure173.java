/*
 * AroundClosure that resumes ComposeMailActivity._access$2002_aroundBody172 for around advice with
 * a captured View and returns its result.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure173 extends AroundClosure {
    public ComposeMailActivity$AjcClosure173(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the activity, the View and the JoinPoint in that order, and the result is
        // returned as is.
        return ComposeMailActivity._access$2002_aroundBody172((ComposeMailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    }
}
