/*
 * AroundClosure that resumes ComposeMailActivity._access$2102_aroundBody174 for around advice with
 * a captured Message and returns its result.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure175 extends AroundClosure {
    public ComposeMailActivity$AjcClosure175(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The value at state[1] must be a Message or the cast throws, and the result goes back
        // unchanged.
        return ComposeMailActivity._access$2102_aroundBody174((ComposeMailActivity) state[0], (Message) state[1], (JoinPoint) state[2]);
    }
}
