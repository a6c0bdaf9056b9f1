/*
 * Runs quoteOriginalTextMessage_aroundBody98 and, unlike the closures that return null, passes the
 * body's result straight back to the advice.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Message;
import com.evrerel.ercs.k9mail_library.mail.account.MailAccount;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds activity, Message, String, MailAccount.QuoteStyle and JoinPoint at indices 0 to 4; a
 * missing slot throws ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
 */
public class ComposeMailActivity$AjcClosure99 extends AroundClosure { public ComposeMailActivity$AjcClosure99(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; return ComposeMailActivity.quoteOriginalTextMessage_aroundBody98((ComposeMailActivity) state[0], (Message) state[1], (java.lang.String) state[2], (MailAccount.QuoteStyle) state[3],  (JoinPoint) state[4]); } }
