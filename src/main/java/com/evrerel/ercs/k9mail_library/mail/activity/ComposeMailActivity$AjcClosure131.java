/*
 * AroundClosure that resumes ComposeMailActivity.hideAttachmentLayout_aroundBody130 for around
 * advice, using the activity and JoinPoint captured at construction.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure131 extends AroundClosure {
    public ComposeMailActivity$AjcClosure131(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity.hideAttachmentLayout_aroundBody130((ComposeMailActivity) state[0], (JoinPoint) state[1]);
        // The wrapped method is void, so proceed yields null.
        return null;
    }
}
