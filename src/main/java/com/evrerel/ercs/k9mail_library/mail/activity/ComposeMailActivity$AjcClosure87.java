/*
 * Runs isIdentityMail_aroundBody86 with a stored Address and returns its boolean boxed for AspectJ
 * around advice.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Address;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Slots are activity, Address, JoinPoint; both branches box the primitive result through
 * Conversions.booleanObject, so a true check yields a true Boolean and a false one yields false.
 */
public class ComposeMailActivity$AjcClosure87 extends AroundClosure { public ComposeMailActivity$AjcClosure87(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; if (ComposeMailActivity.isIdentityMail_aroundBody86((ComposeMailActivity) state[0], (Address) state[1],  (JoinPoint) state[2])) { return  (Conversions.booleanObject(true)); } else { return  (Conversions.booleanObject(false)); } } }
