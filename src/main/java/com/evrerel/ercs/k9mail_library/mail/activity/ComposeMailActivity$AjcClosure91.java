/*
 * Proceeds into processDraftMessage_aroundBody90 for AspectJ around advice, with a LocalMessage
 * taken from the state array.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The constructor's array must be activity, LocalMessage, JoinPoint; run reads only this.state,
 * and returns null whatever the body does.
 */
public class ComposeMailActivity$AjcClosure91 extends AroundClosure { public ComposeMailActivity$AjcClosure91(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.processDraftMessage_aroundBody90((ComposeMailActivity) state[0], (LocalMessage) state[1],  (JoinPoint) state[2]); return null; } }
