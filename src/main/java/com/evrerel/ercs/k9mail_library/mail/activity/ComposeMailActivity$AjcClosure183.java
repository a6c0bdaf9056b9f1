/*
 * AroundClosure that resumes ComposeMailActivity._access$2500_aroundBody182 for around advice with
 * a captured LocalMessage.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure183 extends AroundClosure {
    public ComposeMailActivity$AjcClosure183(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state is ordered activity, LocalMessage, JoinPoint, matching the parameters of the
        // wrapped method.
        ComposeMailActivity._access$2500_aroundBody182((ComposeMailActivity) state[0], (LocalMessage) state[1], (JoinPoint) state[2]);
        // The wrapped call is void, so proceed receives null.
        return null;
    }
}
