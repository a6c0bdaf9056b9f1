/*
 * AroundClosure that runs the LinkedHashMap overload of getAddresses through
 * ComposeMailActivity.getAddresses_aroundBody42.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import java.util.LinkedHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure43 extends AroundClosure {
    public ComposeMailActivity$AjcClosure43(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 must be a LinkedHashMap, which picks this overload rather than the EditText one;
        // its result is returned as is.
        return ComposeMailActivity.getAddresses_aroundBody42((ComposeMailActivity) state[0], (LinkedHashMap) state[1], (JoinPoint) state[2]);
    }
}
