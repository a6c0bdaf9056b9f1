/*
 * Proceeds into addAddress_aroundBody92 for AspectJ around advice, passing an int and an Address
 * array from the state array.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Address;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The int sits boxed at slot 1 and is unwrapped by Conversions.intValue ahead of the Address array
 * at slot 2, so state [activity, 2, addresses, joinPoint] passes 2; null is returned.
 */
public class ComposeMailActivity$AjcClosure93 extends AroundClosure { public ComposeMailActivity$AjcClosure93(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.addAddress_aroundBody92((ComposeMailActivity) state[0], Conversions.intValue(state[1]), (Address[]) state[2],  (JoinPoint) state[3]); return null; } }
