/*
 * AroundClosure that runs ComposeMailActivity._access$2700_aroundBody192 with the activity, a Uri
 * and the join point stored at construction.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure193 extends AroundClosure {
    public ComposeMailActivity$AjcClosure193(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ComposeMailActivity._access$2700_aroundBody192((ComposeMailActivity) state[0], (Uri) state[1], (JoinPoint) state[2]);
        // The body returns nothing, so null is returned because run must yield an Object.
        return null;
    }
}
