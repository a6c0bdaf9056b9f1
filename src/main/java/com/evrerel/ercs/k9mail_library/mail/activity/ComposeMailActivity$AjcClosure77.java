/*
 * Invokes initFromIntent_aroundBody76 for AspectJ around advice and returns its boolean boxed as
 * an Object.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * state supplies the activity, the Intent and the JoinPoint at indices 0 to 2; the if/else maps
 * the primitive result onto Conversions.booleanObject so callers get a Boolean back.
 */
public class ComposeMailActivity$AjcClosure77 extends AroundClosure { public ComposeMailActivity$AjcClosure77(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; if (ComposeMailActivity.initFromIntent_aroundBody76((ComposeMailActivity) state[0], (Intent) state[1],  (JoinPoint) state[2])) { return  (Conversions.booleanObject(true)); } else { return  (Conversions.booleanObject(false)); } } }
