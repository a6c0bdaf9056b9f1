/*
 * AroundClosure that, when advice proceeds, runs the onClick body for a View through
 * ComposeMailActivity.onClick_aroundBody2.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure3 extends AroundClosure {
    public ComposeMailActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must be ordered activity, clicked View, then JoinPoint; the void body leaves null
        // as the result.
        ComposeMailActivity.onClick_aroundBody2((ComposeMailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
