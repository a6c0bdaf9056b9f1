/*
 * Proceeds into populateUIWithQuotedMessage_aroundBody96 for AspectJ around advice, passing a flag
 * from the state array.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The flag in slot 1 is stored boxed and turned back into a primitive by Conversions.booleanValue,
 * so Boolean.TRUE arrives as true; null is returned.
 */
public class ComposeMailActivity$AjcClosure97 extends AroundClosure { public ComposeMailActivity$AjcClosure97(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.populateUIWithQuotedMessage_aroundBody96((ComposeMailActivity) state[0], Conversions.booleanValue(state[1]),  (JoinPoint) state[2]); return null; } }
