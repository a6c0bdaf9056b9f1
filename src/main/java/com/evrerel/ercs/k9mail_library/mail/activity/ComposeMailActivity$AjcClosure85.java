/*
 * Proceeds into processMessageToReplyTo_aroundBody84 for AspectJ around advice, using the Message
 * type from the library's root package.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state order is activity, Message, JoinPoint; run's own args array is unused, and null is
 * returned whatever the body yields.
 */
public class ComposeMailActivity$AjcClosure85 extends AroundClosure { public ComposeMailActivity$AjcClosure85(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.processMessageToReplyTo_aroundBody84((ComposeMailActivity) state[0], (Message) state[1],  (JoinPoint) state[2]); return null; } }
