/*
 * Proceeds into delStrInHashMap_aroundBody74 for AspectJ around advice, using arguments held in
 * the state array.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import java.util.LinkedHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Slot 2 holds a boxed number that Conversions.intValue turns into the int parameter, so an
 * Integer 3 arrives as 3; the LinkedHashMap is passed raw and null is returned.
 */
public class ComposeMailActivity$AjcClosure75 extends AroundClosure { public ComposeMailActivity$AjcClosure75(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.delStrInHashMap_aroundBody74((ComposeMailActivity) state[0], (LinkedHashMap) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]); return null; } }
