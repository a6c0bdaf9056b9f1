/*
 * AroundClosure that runs the getCharacters body for an EditText through
 * ComposeMailActivity.getCharacters_aroundBody48.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.widget.EditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure49 extends AroundClosure {
    public ComposeMailActivity$AjcClosure49(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must be ordered activity, EditText, then JoinPoint; the body's result is returned
        // unchanged.
        return ComposeMailActivity.getCharacters_aroundBody48((ComposeMailActivity) state[0], (EditText) state[1], (JoinPoint) state[2]);
    }
}
