/*
 * Holds a deferred call to the static actionEditDraft_aroundBody8 for AspectJ around advice; it
 * starts from a Context instead of an activity instance.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Context;

import com.evrerel.ercs.k9mail_library.mail.misc.MessageReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state carries Context, MessageReference and JoinPoint in that order; the args passed to run are
 * ignored and null is returned.
 */
public class ComposeMailActivity$AjcClosure9 extends AroundClosure { public ComposeMailActivity$AjcClosure9(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; ComposeMailActivity.actionEditDraft_aroundBody8((Context) state[0], (MessageReference) state[1],  (JoinPoint) state[2]); return null; } }
