/*
 * AroundClosure that runs the EditText overload of getAddresses through
 * ComposeMailActivity.getAddresses_aroundBody40.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.widget.EditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure41 extends AroundClosure {
    public ComposeMailActivity$AjcClosure41(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 must be an EditText, which picks this overload rather than the LinkedHashMap one;
        // its result is returned as is.
        return ComposeMailActivity.getAddresses_aroundBody40((ComposeMailActivity) state[0], (EditText) state[1], (JoinPoint) state[2]);
    }
}
