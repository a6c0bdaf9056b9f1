/*
 * AroundClosure that resumes ComposeMailActivity.caculateAttachmentLength_aroundBody126 for around
 * advice and hands its int result back as an object.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure127 extends AroundClosure {
    public ComposeMailActivity$AjcClosure127(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.intObject boxes the primitive int, because run must return an Object.
        return Conversions.intObject(ComposeMailActivity.caculateAttachmentLength_aroundBody126((ComposeMailActivity) state[0], (JoinPoint) state[1]));
    }
}
