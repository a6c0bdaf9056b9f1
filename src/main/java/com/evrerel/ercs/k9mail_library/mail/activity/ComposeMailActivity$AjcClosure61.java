/*
 * AroundClosure that runs the Contact overload of addMailAddress through
 * ComposeMailActivity.addMailAddress_aroundBody60 with an int argument.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.tech.db.bean.Contact;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure61 extends AroundClosure {
    public ComposeMailActivity$AjcClosure61(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order is activity, Contact, boxed int, JoinPoint; Conversions.intValue unboxes
        // slot 2, and the Contact type picks this overload over the two-String one.
        ComposeMailActivity.addMailAddress_aroundBody60((ComposeMailActivity) state[0], (Contact) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
