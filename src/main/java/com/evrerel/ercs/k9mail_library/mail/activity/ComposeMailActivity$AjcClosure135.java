/*
 * AroundClosure that resumes ComposeMailActivity.getEmailToChoosedContact_aroundBody134 for around
 * advice with a captured HashMap and MailToContactListener.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure135 extends AroundClosure {
    public ComposeMailActivity$AjcClosure135(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The HashMap is cast as a raw type, so its key and value types are not checked at this
        // point.
        ComposeMailActivity.getEmailToChoosedContact_aroundBody134((ComposeMailActivity) state[0], (HashMap) state[1], (ComposeMailActivity.MailToContactListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
