/*
 * AroundClosure that resumes the static ComposeMailActivity.actionForward_aroundBody12 for around
 * advice with a captured Context, LocalMessage and String.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Context;

import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure13 extends AroundClosure {
    public ComposeMailActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // No activity instance is held here: index 0 is the Context, and the JoinPoint sits last
        // at index 3.
        ComposeMailActivity.actionForward_aroundBody12((Context) state[0], (LocalMessage) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
