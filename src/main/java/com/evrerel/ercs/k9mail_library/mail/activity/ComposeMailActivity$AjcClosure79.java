/*
 * Runs processSourceMessage_aroundBody78 for AspectJ around advice, using arguments kept in the
 * state array.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The constructor's array must be activity, LocalMessage, JoinPoint; run reads only this.state,
 * ignores the args it receives, and returns null whatever the body does.
 */
public class ComposeMailActivity$AjcClosure79 extends AroundClosure { public ComposeMailActivity$AjcClosure79(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.processSourceMessage_aroundBody78((ComposeMailActivity) state[0], (LocalMessage) state[1],  (JoinPoint) state[2]); return null; } }
