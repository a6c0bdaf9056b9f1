/*
 * Packages a call to ComposeMailActivity._access$1702_aroundBody186 as an AspectJ AroundClosure,
 * so around advice can later proceed into that body.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.mail.misc.MessageReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure187 extends AroundClosure {
    public ComposeMailActivity$AjcClosure187(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold the activity, a MessageReference and the JoinPoint in that
        // order, or a cast fails; the body's result is passed back as is.
        return ComposeMailActivity._access$1702_aroundBody186((ComposeMailActivity) state[0], (MessageReference) state[1], (JoinPoint) state[2]);
    }
}
