/*
 * Proceeds into processMessageToForward_aroundBody88 for AspectJ around advice, taking a library
 * Message from the state array.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state order is activity, Message, JoinPoint; a wrong type in any slot throws ClassCastException,
 * and null is returned whatever the body yields.
 */
public class ComposeMailActivity$AjcClosure89 extends AroundClosure { public ComposeMailActivity$AjcClosure89(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.processMessageToForward_aroundBody88((ComposeMailActivity) state[0], (Message) state[1],  (JoinPoint) state[2]); return null; } }
