/*
 * AroundClosure that runs ComposeMailActivity._access$3400_aroundBody200 with the activity, a File
 * and the join point stored at construction.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure201 extends AroundClosure {
    public ComposeMailActivity$AjcClosure201(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity._access$3400_aroundBody200((ComposeMailActivity) state[0], (File) state[1], (JoinPoint) state[2]);
        // The body returns nothing, so null is returned because run must yield an Object.
        return null;
    }
}
