/*
 * Lets AspectJ around advice proceed into onEventMainThread_aroundBody68 with the arguments kept
 * in the stored state array.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Slot 1 is passed as a plain Object with no cast, so any event type reaches the body; slot 2 is
 * the JoinPoint, and run returns null.
 */
public class ComposeMailActivity$AjcClosure69 extends AroundClosure { public ComposeMailActivity$AjcClosure69(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.onEventMainThread_aroundBody68((ComposeMailActivity) state[0], state[1],  (JoinPoint) state[2]); return null; } }
