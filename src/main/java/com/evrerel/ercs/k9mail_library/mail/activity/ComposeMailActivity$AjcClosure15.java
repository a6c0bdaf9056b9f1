/*
 * AroundClosure that resumes the static ComposeMailActivity.getActionReplyIntent_aroundBody14 for
 * around advice, passing a Context, LocalMessage, boolean and String.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Context;

import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure15 extends AroundClosure {
    public ComposeMailActivity$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The boolean arrives boxed at state[2] and is unwrapped by Conversions.booleanValue, and
        // the object result of the method is returned as is.
        return ComposeMailActivity.getActionReplyIntent_aroundBody14((Context) state[0], (LocalMessage) state[1], Conversions.booleanValue(state[2]), (String) state[3], (JoinPoint) state[4]);
    }
}
