/*
 * AroundClosure that runs the addEditText body through
 * ComposeMailActivity.addEditText_aroundBody64 with a ViewGroup and a LinkedHashMap.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.ViewGroup;

import java.util.LinkedHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure65 extends AroundClosure {
    public ComposeMailActivity$AjcClosure65(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order is activity, ViewGroup, LinkedHashMap, JoinPoint; a mismatch throws
        // ClassCastException, and the void body leaves null as the result.
        ComposeMailActivity.addEditText_aroundBody64((ComposeMailActivity) state[0], (ViewGroup) state[1], (LinkedHashMap) state[2], (JoinPoint) state[3]);
        return null;
    }
}
