/*
 * AroundClosure that runs the onPrepareOptionsMenu body for a Menu through
 * ComposeMailActivity.onPrepareOptionsMenu_aroundBody36.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.Menu;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure37 extends AroundClosure {
    public ComposeMailActivity$AjcClosure37(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The body returns a primitive boolean; Conversions.booleanObject boxes it into a Boolean
        // because run must return an Object.
        return Conversions.booleanObject(ComposeMailActivity.onPrepareOptionsMenu_aroundBody36((ComposeMailActivity) state[0], (Menu) state[1], (JoinPoint) state[2]));
    }
}
