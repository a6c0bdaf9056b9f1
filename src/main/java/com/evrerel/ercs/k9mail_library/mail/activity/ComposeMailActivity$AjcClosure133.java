/*
 * AroundClosure that resumes ComposeMailActivity.selectProperActivity_aroundBody132 for around
 * advice with the captured activity and File.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure133 extends AroundClosure {
    public ComposeMailActivity$AjcClosure133(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity.selectProperActivity_aroundBody132((ComposeMailActivity) state[0], (File) state[1], (JoinPoint) state[2]);
        // The wrapped call returns nothing, so run reports null to proceed.
        return null;
    }
}
