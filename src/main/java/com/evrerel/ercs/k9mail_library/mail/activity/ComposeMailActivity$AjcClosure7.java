/*
 * Holds a deferred call to the static actionCompose_aroundBody6 for AspectJ around advice; it
 * takes a Context rather than an activity instance.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Context;

import com.evrerel.ercs.k9mail_library.mail.account.MailAccount;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state must hold Context, MailAccount, String and JoinPoint in that order; the args passed to run
 * are unused and null is returned.
 */
public class ComposeMailActivity$AjcClosure7 extends AroundClosure { public ComposeMailActivity$AjcClosure7(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.actionCompose_aroundBody6((Context) state[0], (MailAccount) state[1], (String) state[2],  (JoinPoint) state[3]); return null; } }
