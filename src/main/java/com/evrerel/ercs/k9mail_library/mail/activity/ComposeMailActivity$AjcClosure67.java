/*
 * Runs a deferred call to AddEditText_aroundBody66 for AspectJ around advice, taking its arguments
 * from the state array given to the constructor.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * run ignores its own args and reads this.state as activity, ViewGroup, two Strings and JoinPoint,
 * in that order; a wrong type in any slot throws ClassCastException, and null is returned.
 */
public class ComposeMailActivity$AjcClosure67 extends AroundClosure { public ComposeMailActivity$AjcClosure67(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.AddEditText_aroundBody66((ComposeMailActivity) state[0], (ViewGroup) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]); return null; } }
