/*
 * Runs dispatchKeyEvent_aroundBody70 for AspectJ around advice and hands back its boolean boxed,
 * because run must return an Object.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.KeyEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * state is activity, KeyEvent, JoinPoint; a true result becomes Conversions.booleanObject(true)
 * and a false one booleanObject(false), so the caller can unbox the same value.
 */
public class ComposeMailActivity$AjcClosure71 extends AroundClosure { public ComposeMailActivity$AjcClosure71(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; if (ComposeMailActivity.dispatchKeyEvent_aroundBody70((ComposeMailActivity) state[0], (KeyEvent) state[1],  (JoinPoint) state[2])) { return  (Conversions.booleanObject(true)); } else { return  (Conversions.booleanObject(false)); } } }
