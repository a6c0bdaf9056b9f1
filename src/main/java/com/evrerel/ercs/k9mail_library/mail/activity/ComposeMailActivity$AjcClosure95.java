/*
 * Invokes loadAttachments_aroundBody94 with a Part and an int from the state array, and returns
 * its boolean boxed.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Part;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Slot 2 is unboxed to int through Conversions.intValue, so an Integer 0 becomes 0; the primitive
 * boolean result is reboxed with Conversions.booleanObject, and the caller sees a Boolean.
 */
public class ComposeMailActivity$AjcClosure95 extends AroundClosure { public ComposeMailActivity$AjcClosure95(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; if (ComposeMailActivity.loadAttachments_aroundBody94((ComposeMailActivity) state[0], (Part) state[1], Conversions.intValue(state[2]),  (JoinPoint) state[3])) { return  (Conversions.booleanObject(true)); } else { return  (Conversions.booleanObject(false)); } } }
