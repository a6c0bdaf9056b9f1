/*
 * AroundClosure that resumes ComposeMailActivity.isAttachmentTooLarge_aroundBody128 for around
 * advice, passing the captured File and returning the boolean result boxed.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure129 extends AroundClosure {
    public ComposeMailActivity$AjcClosure129(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state is ordered activity, File, JoinPoint, and a different order or type makes the
        // casts throw ClassCastException.
        return Conversions.booleanObject(ComposeMailActivity.isAttachmentTooLarge_aroundBody128((ComposeMailActivity) state[0], (File) state[1], (JoinPoint) state[2]));
    }
}
