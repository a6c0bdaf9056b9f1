/*
 * Lets around advice proceed into updateMessageFormat_aroundBody80, which takes only the activity
 * and the JoinPoint.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state[0] is cast to ComposeMailActivity and state[1] to JoinPoint; any other types throw
 * ClassCastException, and null is returned.
 */
public class ComposeMailActivity$AjcClosure81 extends AroundClosure { public ComposeMailActivity$AjcClosure81(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.updateMessageFormat_aroundBody80((ComposeMailActivity) state[0],  (JoinPoint) state[1]); return null; } }
